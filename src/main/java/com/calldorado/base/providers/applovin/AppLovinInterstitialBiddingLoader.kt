/*
 * Loads and shows a bidding interstitial ad through the AppLovin SDK, reporting outcomes to the
 * OnAdLoaderFinishedListener given at construction. loadAd first checks SDK initialization. If the
 * SDK is ready, it calls performTheAdLoad directly; if not, it starts initialization on the main
 * thread and, depending on adProfileModel.waitForInit, either waits for it or reports failure at
 * once. performTheAdLoad builds a fresh InterstitialActivity, routes its parsed responses back
 * through this loader and hands it the listener and profile, and showAd later uses that same
 * instance. The destroyed flag is shared by these paths and cleared at the start of every loadAd.
 */
package com.calldorado.base.providers.applovin

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import com.calldorado.base.listeners.OnAdLoaderFinishedListener
import com.calldorado.base.loaders.BannerLoader
import unnamed.Clog as CLog
import com.calldorado.base.models.AdProfileModel
import com.calldorado.base.models.CalldoradoAdsError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AppLovinInterstitialBiddingLoader (context: Context, loaderListener: OnAdLoaderFinishedListener, adProfileModel: AdProfileModel) : BannerLoader(context,  loaderListener, adProfileModel) {

    private val logTag = "7.0_AppLovinInterstitialBiddingLoader"
    /**
     * Set only by destroy and cleared by loadAd, so a destroyed loader can load again.
     * performTheAdLoad reads it before launching its coroutine, so destroying after that point
     * does not stop a load already launched.
     */
    private var destroyed = false
    private val container: ViewGroup = FrameLayout(context)
    private var extraInfo = ""
    /**
     * Assigned only inside performTheAdLoad's coroutine; reading it before then throws, which
     * showAd turns into false.
     */
    private lateinit var mObjInterstitialActivity: InterstitialActivity

    override fun isDestroyed(): Boolean {
        return destroyed
    }

    /**
     * Only raises the flag that performTheAdLoad checks; a later loadAd lowers it again.
     */
    override fun destroy() {
        try {
            destroyed = true
        } catch(e: Exception) {
            CLog.debug(logTag, "destroy Exception: " + e.message)
        }
    }

    override fun getAdContainer(): ViewGroup? {
        return null
    }

    // A full-screen ad has no banner to place in a layout.
    override val bannerView: ViewGroup? = null

    override fun getLogTag(): String {
        return logTag
    }


    /**
     * True once InterstitialActivity.showAd returns without throwing; any exception, including a
     * call before a load has assigned the instance, yields false.
     */
    override fun showAd(): Boolean {
        return try {
            mObjInterstitialActivity.showAd()
            true
        } catch(e: Exception) {
            false
        }
    }

    override fun loadAd() {
        destroyed = false
        CLog.debug(logTag, "loadAd")
        // A failure inside the check also counts as not initialized, so this branch starts
        // initialization.
        if (!isAppLovinInitialized(context)) {
            CLog.debug(logTag, "applovin is not yet initialized")
            CoroutineScope(Dispatchers.Main).launch {
                CLog.debug(logTag, "trying to initialize applovin")
                // Elapsed time to the callback goes to onNetworkInitialized: a start at 1000 ms
                // and an end at 1450 ms reports 450.
                val netLoadStart = System.currentTimeMillis()
                initializeAppLovin(context, adProfileModel.adRetry) {
                    CLog.debug(logTag, "applovin is now initialized")
                    val netLoadEnd = System.currentTimeMillis()

                    // Only when waiting for init does the load start from this callback; otherwise
                    // failure was already reported and initialization leads to no load.
                    if (adProfileModel.waitForInit) {
                        performTheAdLoad()
                    }

                    loaderListener.onNetworkInitialized(this@AppLovinInterstitialBiddingLoader, "applovin", netLoadEnd - netLoadStart)
                }
            }


            // This does not wait for the launched coroutine, so with waitForInit false the failure
            // is sent while initialization carries on, and onNetworkInitialized is still reported
            // afterwards.
            if (!adProfileModel.waitForInit) {
                CLog.debug(logTag, "returning onAdLoaderFailed")
                // Error code 1 with a message split by ###, the same separator the describe
                // helpers use.
                loaderListener.onAdLoaderFailed(
                   this, CalldoradoAdsError(
                        1,
                        "1###not initialized###isAppLovinInitialized returned false",
                        "applovin",
                        "applovin",
                        adProfileModel.adUnit
                    )
                )
            } else {
                CLog.debug(logTag, "just wait for init")
            }

        } else {
            performTheAdLoad()
        }
    }

    fun performTheAdLoad() {
        if (destroyed) {
            return
        }

        CoroutineScope(Dispatchers.Main).launch {
            try {
                CLog.debug(logTag, "performing the loadAd attempt")

                // Each call replaces the previous instance, so showAd acts on the latest load; the
                // callback forwards parsed responses to this loader's own onParseResponse.
                mObjInterstitialActivity = InterstitialActivity(object : PerformTheAdLoadCallback {
                    override fun onParseResponse(
                        adapterName: String,
                        credentials: MutableMap<String, Any?>,
                        adFormat: String?
                    ) {
                        (this@AppLovinInterstitialBiddingLoader).onParseResponse(
                            adapterName,
                            credentials,
                            adFormat
                        )
                    }

                })

                // Exceptions from building or loading are only logged and produce no listener
                // callback from this method.
                mObjInterstitialActivity.loadAd(context, loaderListener, adProfileModel, this@AppLovinInterstitialBiddingLoader)

            } catch(e: Exception) {
                CLog.debug(logTag, "loadAd Exception ${e.message}")
            }
        }
    }
}
