/*
 * Native-ad AdLoader that holds one NativeListener and builds a CNativeAdView bound to this
 * loader. It passes null for every AdLoader constructor argument, and subclasses supply
 * nativeView.
 */
package com.calldorado.base.loaders

import android.view.ViewGroup
import com.calldorado.ads.adsapi.toNativeListener
import com.calldorado.base.listeners.AbstractListener
import com.calldorado.base.listeners.AdListener
import com.calldorado.base.listeners.NativeListener
import unnamed.Clog as CLog
import com.calldorado.base.views.CAdView
import com.calldorado.base.views.CNativeAdView

abstract class NativeLoader protected constructor() :
    AdLoader(null, null, null) {

    private var nativeListener: NativeListener? = null

    /**
     * A NativeListener is stored directly, and it is checked first, so an object that also
     * implements AdListener is not wrapped. A plain AdListener is wrapped by toNativeListener,
     * which forwards clicks only. Each accepted call replaces the earlier listener.
     */
    override fun attachAdEventListener(listener: AbstractListener) {
        try {
            when (listener) {
                is NativeListener -> {
                    setNativeListener(listener)
                }
                is AdListener -> {
                    setNativeListener(toNativeListener(listener))
                }
                else -> {
                    // Unsupported listener types are only logged, and the existing listener is
                    // kept.
                    CLog.warn(logTag, "Invalid Listener.")
                }
            }
        } catch (e: Exception) {
            CLog.debug(logTag, "attachAdEventListener Exception " + e.message)
        }
    }

    override fun createAdView(): CAdView {
        return CNativeAdView(context, this)
    }

    override fun getListener(): NativeListener? {
        return nativeListener
    }

    fun setNativeListener(nativeListener: NativeListener?) {
        this.nativeListener = nativeListener
    }

    abstract val nativeView: ViewGroup?
}
