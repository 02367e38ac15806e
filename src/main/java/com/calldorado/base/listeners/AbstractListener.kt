/*
 * Base for ad event listeners, where both callbacks are no-ops unless overridden.
 */
package com.calldorado.base.listeners

import com.calldorado.base.loaders.AdLoader

abstract class AbstractListener {

    open fun onAttach(adLoader: AdLoader) {}

    open fun onAdClicked() {}
}
