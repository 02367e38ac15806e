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
import unnamed.Clog as CLog

class CNativeAdView(context: Context, private val nativeLoader: NativeLoader): CAdView(context, nativeLoader) {
    override fun getView(): ViewGroup? {
        val outParent = RelativeLayout(context)
        try {
            val publisherAdView = nativeLoader.nativeView
            val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            params.addRule(RelativeLayout.CENTER_IN_PARENT)
            publisherAdView?.layoutParams = params

            // A view can have only one parent, so it is detached from any earlier container before
            // being added here.
            if (publisherAdView?.parent != null) {
                (publisherAdView.parent as ViewGroup).removeView(publisherAdView)
            }
            outParent.addView(publisherAdView)
            getVisibilityTracker()?.track(outParent)
            getAdClickOverlay()?.attachTo(outParent)

        } catch (e: Exception) {
            CLog.debug("CAdView", "getView Exception ${e.message}")
        }
        return outParent
    }
}
