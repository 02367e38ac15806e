/*
 * Stand-in for the caller-id SDK's click overlay (vendor ad SDK, not served): it is laid over the
 * view that holds an ad.
 */
package com.calldorado.base;

import android.view.ViewGroup;

public interface AdClickOverlay {
    void attachTo(ViewGroup adContainer);
}
