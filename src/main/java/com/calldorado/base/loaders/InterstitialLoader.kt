/*
 * Interstitial AdLoader that stores one InterstitialListener and builds a CalldoradoInterstitial
 * view bound to this loader. It passes null for every AdLoader constructor argument.
 */
package com.calldorado.base.loaders

import com.calldorado.base.listeners.AbstractListener
import com.calldorado.base.listeners.InterstitialListener
import com.calldorado.base.views.CAdView
import com.calldorado.base.views.CalldoradoInterstitial

abstract class InterstitialLoader protected constructor() : AdLoader(null, null, null) {
    private var interstitialListener: InterstitialListener? = null

    override fun attachAdEventListener(listener: AbstractListener) {
        // Unlike the banner and native loaders, a listener of another type makes this cast throw
        // ClassCastException to the caller, and no AdListener is wrapped.
        setInterstitialListener(listener as InterstitialListener)
    }

    override fun createAdView(): CAdView {
        return CalldoradoInterstitial(context, this)
    }

    override fun getListener(): InterstitialListener? {
        return interstitialListener
    }

    fun setInterstitialListener(
        interstitialListener: InterstitialListener?
    ) {
        this.interstitialListener = interstitialListener
    }
}
