/*
 * Wraps the loader's native ad view in a fresh RelativeLayout, at full width and centered, and
 * attaches visibility tracking and the click overlay to that wrapper. Any exception is logged, and
 * the wrapper is returned anyway, possibly empty.
 */
package com.calldorado.base.views

import android.content.Context
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.calldorado.base.loaders.NativeLoader
import com.calldorado.base.logging.CLog

class CNativeAdView(context: Context, private val nativeLoader: NativeLoader): CAdView(context, nativeLoader) {
    override fun getView(): ViewGroup? {
        val outParent = RelativeLayout(getAdContext())
        try {
            val publisherAdView = nativeLoader.getNativeView()
            val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            params.addRule(RelativeLayout.CENTER_IN_PARENT)
            publisherAdView?.layoutParams = params

            // A view can have only one parent, so it is detached from any earlier container before
            // being added here.
            if (publisherAdView?.parent != null) {
                (publisherAdView.parent as ViewGroup).removeView(publisherAdView)
            }
            outParent.addView(publisherAdView)
            getVisibilityTracker()?.startTracking(outParent)
            getAdClickOverlay()?.addOverlay(outParent)

        } catch (e: Exception) {
            CLog.log("CAdView", "getView Exception ${e.message}")
        }
        return outParent
    }
}
