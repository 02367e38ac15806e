/*
 * Loads and shows a bidding rewarded ad through the AppLovin SDK, reporting to the
 * OnAdLoaderFinishedListener given at construction. loadAd loads straight away when the SDK is
 * initialized. When it is not, loadAd launches initialization on the main thread, then either
 * waits for it (adProfileModel.waitForInit true) or reports a failure immediately.
 * performTheAdLoad creates a new RewardedActivity whose parsed responses flow back into this
 * loader, and showAd later shows through that instance. The destroyed flag links destroy, loadAd
 * and performTheAdLoad.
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

class AppLovinRewardedBiddingLoader (context: Context, loaderListener: OnAdLoaderFinishedListener, adProfileModel: AdProfileModel) : BannerLoader(context,  loaderListener, adProfileModel) {

    private val logTag = "7.0_AppLovinRewardedBiddingLoader"
    /**
     * Raised by destroy and lowered by every loadAd; performTheAdLoad checks it only before
     * launching, so a later destroy does not cancel an already launched load.
     */
    private var destroyed = false
    private val container: ViewGroup = FrameLayout(context)
    private var extraInfo = ""
    /**
     * Set inside performTheAdLoad's coroutine; until then, reading it throws, and showAd reports
     * that as false.
     */
    private lateinit var mObjRewardedActivity: RewardedActivity

    override fun isDestroyed(): Boolean {
        return destroyed
    }

    /**
     * Does nothing but raise the flag; loadAd clears it, making the loader reusable.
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
     * Returns false for any exception, such as showing before the first load has created the
     * instance; otherwise true.
     */
    override fun showAd(): Boolean {
        return try {
            mObjRewardedActivity.showAd()
            true
        } catch(e: Exception) {
            false
        }
    }

    override fun loadAd() {
        destroyed = false
        CLog.debug(logTag, "loadAd")
        // Treats an exception during the check as not initialized.
        if (!isAppLovinInitialized(context)) {
            CLog.debug(logTag, "applovin is not yet initialized")
            CoroutineScope(Dispatchers.Main).launch {
                CLog.debug(logTag, "trying to initialize applovin")
                // Paired with netLoadEnd: initialization started at 2000 ms and finished at 2300
                // ms is reported as 300 ms.
                val netLoadStart = System.currentTimeMillis()
                initializeAppLovin(context, adProfileModel.adRetry) {
                    CLog.debug(logTag, "applovin is now initialized")
                    val netLoadEnd = System.currentTimeMillis()

                    // Without waitForInit, initialization still completes here but no load
                    // follows; the caller has already received the failure.
                    if (adProfileModel.waitForInit) {
                        performTheAdLoad()
                    }

                    loaderListener.onNetworkInitialized(this@AppLovinRewardedBiddingLoader, "applovin", netLoadEnd - netLoadStart)
                }
            }


            // Runs without waiting for the coroutine above, so the failure reaches the listener
            // while initialization continues and later still reports onNetworkInitialized.
            if (!adProfileModel.waitForInit) {
                CLog.debug(logTag, "returning onAdLoaderFailed")
                // Error code 1 and a ###-separated message.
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

                // A new instance on every call replaces the last one; its callback passes parsed
                // responses to this loader's onParseResponse.
                mObjRewardedActivity = RewardedActivity(object : PerformTheAdLoadCallback {
                    override fun onParseResponse(
                        adapterName: String,
                        credentials: MutableMap<String, Any?>,
                        adFormat: String?
                    ) {
                        (this@AppLovinRewardedBiddingLoader).onParseResponse(
                            adapterName,
                            credentials,
                            adFormat
                        )
                    }

                })

                // Passing this loader lets the instance report against it; exceptions are only
                // logged, with no listener callback from here.
                mObjRewardedActivity.loadAd(context, loaderListener, adProfileModel, this@AppLovinRewardedBiddingLoader)

            } catch(e: Exception) {
                CLog.debug(logTag, "loadAd Exception ${e.message}")
            }
        }
    }
}
