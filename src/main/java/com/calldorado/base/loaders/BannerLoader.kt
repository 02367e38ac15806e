/*
 * Banner-specific AdLoader that holds one BannerListener and builds a CBannerAdView, which reads
 * bannerView back from this loader. A BannerListener is stored as is, while a plain AdListener is
 * first wrapped by toBannerListener. Subclasses supply bannerView.
 */
package com.calldorado.base.loaders

import android.content.Context
import android.view.ViewGroup
import com.calldorado.ads.adsapi.CBannerAdView
import com.calldorado.ads.adsapi.toBannerListener
import com.calldorado.base.listeners.AbstractListener
import com.calldorado.base.listeners.AdListener
import com.calldorado.base.listeners.BannerListener
import com.calldorado.base.listeners.OnAdLoaderFinishedListener
import unnamed.Clog as CLog
import com.calldorado.base.models.AdProfileModel
import com.calldorado.base.views.CAdView

abstract class BannerLoader(
    context: Context,
    listener: OnAdLoaderFinishedListener, adProfileModel: AdProfileModel
) : AdLoader(context, adProfileModel, listener) {

    override fun getLogTag() = "7.0_BannerLoader"
    private var bannerListener: BannerListener? = null

    /**
     * Branch order matters: a listener that is both a BannerListener and an AdListener is stored
     * directly, not wrapped. Each accepted call replaces the earlier listener.
     */
    override fun attachAdEventListener(listener: AbstractListener) {
        try {
            when (listener) {
                is BannerListener -> {
                    setBannerListener(listener)
                }
                is AdListener -> {
                    setBannerListener(toBannerListener(listener))
                }
                else -> {
                    // Any other listener type is only logged, and the current listener stays in
                    // place.
                    CLog.warn(logTag, "Invalid Listener. Please refer to the integration guide.")
                }
            }
        } catch (e: Exception) {
            CLog.debug(logTag, "attachAdEventListener Exception " + e.message)
        }
    }

    override fun createAdView(): CAdView {
        return CBannerAdView(context, this)
    }

    override fun getListener(): BannerListener? {
        return bannerListener
    }

    fun setBannerListener(bannerListener: BannerListener?) {
        this.bannerListener = bannerListener
    }

    /**
     * CBannerAdView reads this when it builds its container, and a null value makes its getView
     * return null.
     */
    abstract val bannerView: ViewGroup?
}
