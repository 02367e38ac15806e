/*
 * Wraps the banner view held by a BannerLoader in a new RelativeLayout container that is centred
 * and full width, then registers the container with the visibility tracker and the click overlay.
 * getView builds a fresh container on every call, so the banner is moved out of any container it
 * was in before. It returns null when the loader has no banner. An exception, such as an adLoader
 * that is not a BannerLoader, is logged and the possibly empty container is still returned.
 */
package com.calldorado.ads.adsapi

import android.content.Context
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.calldorado.base.AdClickOverlay
import com.calldorado.base.VisibilityTracker
import com.calldorado.base.loaders.AdLoader
import com.calldorado.base.loaders.BannerLoader
import unnamed.Clog as CLog
import com.calldorado.base.views.CAdView

class CBannerAdView(context: Context?, adLoader: AdLoader) : CAdView(context, adLoader) {

    override fun getView(): ViewGroup? {
        return createBannerLayout()
    }

    fun createBannerLayout(): ViewGroup? {
        val element = RelativeLayout(context)
        try {
            val params =
                RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
            params.addRule(RelativeLayout.CENTER_IN_PARENT)

            val banner = (adLoader as BannerLoader).bannerView
            banner?.let {
                // A View can have only one parent and addView throws if it already has one, so the
                // banner is first detached from any earlier container.
                if (banner.parent != null) {
                    (banner.parent as ViewGroup).removeView(banner)
                }
                banner.layoutParams = params
                element.addView(banner)
            } ?: run {
                CLog.warn("CAdView", "Banner Ad View is null")
                // This return exits createBannerLayout, not just the run block, so tracking and
                // the overlay are skipped when there is no banner.
                return null
            }

            val tracker: VisibilityTracker? = visibilityTracker
            // The tracker and the overlay get the container rather than the banner itself, and
            // either step is skipped when its field is null.
            tracker?.track(element)

            val overlay: AdClickOverlay? = adClickOverlay
            overlay?.attachTo(element)

        } catch (e: Exception) {
            CLog.debug("AdProfilesRepository", "getBannerView Exception " + e.message)
        }
        return element
    }
}
