/*
 * Adapts a generic AdListener to the banner and native listener interfaces by forwarding each
 * callback.
 */
package com.calldorado.ads.adsapi

import com.calldorado.base.listeners.AdListener
import com.calldorado.base.listeners.BannerListener
import com.calldorado.base.listeners.NativeListener

fun toBannerListener(listener: AdListener): BannerListener = object : BannerListener {
    override fun onAdClicked() {
        listener.onAdClicked()
    }

    override fun onAdClosed() {
        listener.onAdClosed()
    }
}

/**
 * The native adapter forwards only clicks, because NativeListener declares no close callback here.
 */
fun toNativeListener(adListener: AdListener): NativeListener = object : NativeListener {
    override fun onAdClicked() {
        adListener.onAdClicked()
    }
}
