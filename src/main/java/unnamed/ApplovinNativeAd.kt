/*
 * Loads one AppLovin MAX native ad for an ad profile and shows it inside a FrameLayout that
 * callers get from getAdView. requestAd starts AppLovin through AppLovinManager and then calls
 * loadNativeAd. loadNativeAd checks the profile and the SDK, then builds a MaxNativeAdLoader that
 * reports back to NativeAdEventListener. On a successful load, the listener chooses a layout
 * template from the media aspect ratio and renders the ad into it. It then swaps that view into
 * the container and signals callbackListener. Clicks, failures and paid impressions each produce
 * stats, broadcasts or debug events. The loader field, the current ad and the container are shared
 * between the outer class and its listener.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder
import com.applovin.sdk.AppLovinSdk
import com.calldorado.CalldoradoApplication
import com.calldorado.ad.AdLoader
import com.calldorado.ad.AmazonBiddingAd
import com.calldorado.ad.data_models.AdProfileModel
import com.calldorado.android.R
import com.calldorado.util.IntentUtil
import kotlin.math.round
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ApplovinNativeAd(
    context: Context,
    adProfileModel: AdProfileModel
) : AdLoader(context, adProfileModel) {

    /**
     * The ad now on display. It is set after each successful load, and the next load destroys it
     * through nativeAdLoader before storing its replacement.
     */
    private var loadedAd: MaxAd? = null
    /**
     * The one view handed out by getAdView. hasAdContent counts its children, so it reports
     * content only after a successful load has added a view.
     */
    private val adContainer = FrameLayout(context)
    private val adListener = NativeAdEventListener(this, context, adProfileModel)
    /**
     * Assigned only in loadNativeAd once every check passes. onNativeAdLoaded reads it, and that
     * callback comes from this loader.
     */
    private lateinit var nativeAdLoader: MaxNativeAdLoader

    /**
     * Runs the checks in order: ad unit ID, fill flag, SDK present, SDK initialized. The first
     * check that fails sends one failure message to callbackListener and returns before any loader
     * is created.
     */
    private fun loadNativeAd(context: Context) {
        if (adProfileModel.adunitID.isEmpty()) {
            callbackListener.onFailure("No ad unit ID for ApplovinNativeLoader")
            return
        }
        // A null flag counts as not allowed, because the test is != true.
        if (adProfileModel?.isFillAllowed != true) {
            callbackListener.onFailure("Force no fill")
            return
        }
        if (AppLovinManager.getSdk() == null) {
            callbackListener.onFailure("loading with a null applovin instance")
            return
        }

        AppLovinManager.getSdk()?.let { applovinSdk: AppLovinSdk ->
            if (!applovinSdk.isInitialized) {
                callbackListener.onFailure("loading with an uninitialized applovin instance")
                // This return leaves loadNativeAd itself, not only the let block.
                return
            }

            // Each call replaces the loader field with a new loader bound to the same listener
            // instance.
            nativeAdLoader = MaxNativeAdLoader(adProfileModel.adunitID, applovinSdk, context)
            // Every paid event reported by the loader becomes an impression broadcast through the
            // companion's logAdImpression.
            nativeAdLoader.setRevenueListener { ad -> logAdImpression(context, ad) }
            nativeAdLoader.setNativeAdListener(adListener)
            nativeAdLoader.loadAd()
        }
    }

    // Picks the native template whose media area best fits the given aspect ratio.
    private fun getDynamicAdViewFromRatio(ratio: Float): MaxNativeAdView {
        // Rounds to three decimals, so 1.33333 becomes 1.333 and 0.56249 becomes 0.562.
        val roundedRatio: Double = try {
            round(ratio * 1000.0) / 1000.0
        } catch (e: Exception) {
            e.printStackTrace()
            0.0
        }
        Logger.debug(
            TAG,
            "getDynamicAdViewFromRation: rounded ratio = $roundedRatio"
        )

        val layoutRes: Int
        // Because the ratio has three decimals, no value can fall between the ranges: 1.2 and
        // 1.201 are next to each other, as are 0.699 and 0.7. For example, 1.333 picks p, 1.0
        // picks o and 0.562 picks n. Values above 1.4, such as 1.778, and values of zero or below,
        // including the 0.0 fallback, use m.
        when {
            roundedRatio in 1.201..1.4 -> {
                layoutRes = R.layout.p
                Logger.debug(
                    TAG,
                    "getDynamicAdViewFromRation: template 1.3"
                )
            }
            roundedRatio in 0.7..1.2 -> {
                layoutRes = R.layout.o
                Logger.debug(
                    TAG,
                    "getDynamicAdViewFromRation: template 1"
                )
            }
            roundedRatio in 0.001..0.699 -> {
                layoutRes = R.layout.n
                Logger.debug(
                    TAG,
                    "getDynamicAdViewFromRation: template 0.5"
                )
            }
            else -> {
                layoutRes = R.layout.m
                Logger.debug(
                    TAG,
                    "getDynamicAdViewFromRation: template default, 1.91"
                )
            }
        }
        // Binds the same view IDs whichever layout was picked, so every template must define them.
        val binder = MaxNativeAdViewBinder.Builder(layoutRes)
            .setOptionsContentViewGroupId(R.id.m)
            .setTitleTextViewId(R.id.r3)
            .setBodyTextViewId(R.id.A)
            .setAdvertiserTextViewId(R.id.n)
            .setIconImageViewId(R.id.u1)
            .setMediaContentViewGroupId(R.id.X1)
            .setCallToActionButtonId(R.id.X0)
            .build()
        val dynamicTemplate = MaxNativeAdView(binder, context)

        // The result is used without a null check, so each template layout has to contain R.id.X1.
        val mediaGroup = dynamicTemplate.findViewById<LinearLayout>(R.id.X1)
        dynamicTemplate.getTitleTextView()
            .setTextColor(context.getColor(android.R.color.black))
        dynamicTemplate.getBodyTextView().setTextColor(context.getColor(android.R.color.black))
        val layoutParams = mediaGroup.layoutParams as? ConstraintLayout.LayoutParams
        layoutParams?.I = roundedRatio.toString()
        mediaGroup.layoutParams = layoutParams

        return dynamicTemplate
    }

    companion object {
        /**
         * Clamps negative revenue to 0.0, then sends an "ad_impression" broadcast of type
         * firebase. The bundle fixes the platform as "appLovin" and the currency as USD, and it
         * carries the network, the format label and the ad unit.
         */
        fun logAdImpression(context: Context, ad: MaxAd) {
            var revenue: Double = ad.revenue
            if (revenue < 0) {
                revenue = 0.0
            }
            val bundle = bundleOf(
                "ad_platform" to "appLovin",
                "ad_source" to ad.networkName,
                "ad_format" to ad.format.label,
                "ad_unit_name" to ad.adUnitId,
                "value" to revenue,
                "currency" to "USD"
            )

            IntentUtil.sendExternalBroadcast(
                context,
                "ad_impression",
                IntentUtil.EXTERNAL_BROADCAST_TYPE.firebase,
                null,
                bundle
            )
        }
    }

    /**
     * Turns MAX callbacks into actions on ctrl: stats, the success or failure callback, and
     * container updates.
     */
    class NativeAdEventListener(
        val ctrl: ApplovinNativeAd,
        private val context: Context,
        private val adProfileModel: AdProfileModel
    ) : MaxNativeAdListener() {

        /**
         * Records the click for Amazon bidding, notifies ctrl, and sends the click stat and
         * tracking. When debug logging is enabled, it also sends a debug event.
         */
        override fun onNativeAdClicked(maxAd: MaxAd) {
            super.onNativeAdClicked(maxAd)
            AmazonBiddingAd.registerAdClick(CalldoradoApplication.getInstance(context))
            ctrl.notifyAdClicked()
            ctrl.sendClickStat(
                context, adProfileModel,
                "applovin_open_bidding",
                adProfileModel.adunitID ?: "",
                adProfileModel.placement
            )
            ctrl.trackClick(context, "applovin_open_bidding")

            val conf = CalldoradoApplication.getInstance(context).configs.adConfig
            if (conf.isDebugLoggingEnabled) {
                // If building the JSON throws, the catch block yields null, and infoAsJson is
                // left null.
                val mediationInfoJson = try {
                    maxAd.waterfall?.let { ApplovinWaterfall(it).toJson() }
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
                val adData = AdEventData(
                    adType = "applovin_open_bidding",
                    eventType = "ad_click",
                    maxNativeAdLoaderErrorCode = null,
                    maxNativeAdLoaderErrorMessage = null,
                    adUnitId = ctrl.adUnitId,
                    infoAsJson = mediationInfoJson?.toString(),
                    hashCode = hashCode()
                )
                ctrl.sendDebugEvent(adData)
            }
        }

        /**
         * Sends the failure stat, then callbackListener.onFailure with the error message, or
         * "Unknown" when there is none. It then broadcasts "onAdFailedToLoad#" followed by the
         * error code and message, separated by #.
         */
        override fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) {
            super.onNativeAdLoadFailed(adUnitId, error)
            ctrl.sendAdStat(
                context, adProfileModel, "ad_failed", "applovin_open_bidding", adProfileModel.adunitID ?: "", adProfileModel.placement
            )
            ctrl.callbackListener.onFailure(error.message ?: "Unknown")
            AdRequestHelper.sendAdEventBroadcast(
                context, "onAdFailedToLoad#" + error.code + "#" + error.message
            )


            val conf = CalldoradoApplication.getInstance(context).configs.adConfig
            if (conf.isDebugLoggingEnabled) {
                val mediationInfoJson = try {
                    error.waterfall?.let { ApplovinWaterfall(it).toJson() }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                Logger.debug(TAG, "info as json = $mediationInfoJson")
                val adData = AdEventData(
                    adType = "applovin_open_bidding",
                    eventType = "ad_failed",
                    maxNativeAdLoaderErrorCode = error.code,
                    maxNativeAdLoaderErrorMessage = error.message,
                    adUnitId = ctrl.adUnitId,
                    infoAsJson = mediationInfoJson?.toString(),
                    hashCode = hashCode()
                )
                ctrl.sendDebugEvent(adData)
            }
        }

        /**
         * Destroys any previous ad, builds and renders a template, and records stats. It stores
         * the ad, replaces the container's view, and only then reports success.
         */
        override fun onNativeAdLoaded(nativeAdView: MaxNativeAdView?, ad: MaxAd) {

            if (ctrl.loadedAd != null) {
                ctrl.nativeAdLoader.destroy(ctrl.loadedAd)
            }
            // When ad.nativeAd is null, no template is built and the view supplied by MAX is used
            // as it is.
            var adView: MaxNativeAdView? = nativeAdView

            ad.nativeAd?.let {
                val ratio =
                    it.mediaContentAspectRatio
                Logger.debug(TAG, "onNativeAdLoaded: media content aspect ratio = $ratio")

                // without a usable ratio, fall back to the main image's intrinsic size
                var aspectRatio = ratio
                // A NaN or zero ratio falls back to width over height of the main image, or 1.9
                // when that size is unknown; e.g. 600 wide by 1200 high gives 0.5.
                if (ratio.isNaN() || ratio == 0f) {
                    try {
                        val mainImageHeight = it.mainImage?.drawable?.intrinsicHeight?.toFloat()
                        val mainImageWidth = it.mainImage?.drawable?.intrinsicWidth?.toFloat()
                        if (mainImageHeight != null && mainImageWidth != null && mainImageHeight > 0f && mainImageWidth > 0f) {
                            aspectRatio = mainImageWidth / mainImageHeight
                            Logger.debug(
                                TAG,
                                "onNativeAdLoaded: aspect ratio is nan or 0f, intrinsic height = $mainImageHeight"
                            )
                            Logger.debug(
                                TAG,
                                "onNativeAdLoaded: aspect ratio is nan or 0f, intrinsic width = $mainImageWidth"
                            )
                        } else {
                            aspectRatio = 1.9f
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                // A ratio that is still NaN, because the image lookup threw, falls through to 0f.
                // That picks the default template m.
                adView = if (!aspectRatio.isNaN() && aspectRatio != 0f) {
                    ctrl.getDynamicAdViewFromRatio(aspectRatio)
                } else {
                    ctrl.getDynamicAdViewFromRatio(0f)
                }


                // Populate the ad view with the loaded ad's assets.
                ctrl.nativeAdLoader.render(adView, ad)
            }

            // If the view has no R.id.a2, no click listener is attached.
            val cta = adView?.findViewById<TextView>(R.id.a2)
            cta?.setOnClickListener { view -> openAppLovinSite(context, view) }

            ctrl.sendAdStat(
                context, adProfileModel, "ad_loaded", "applovin_open_bidding", adProfileModel.adunitID, adProfileModel.placement ?: ""
            )

            AdRequestHelper.sendAdEventBroadcast(context, "onAdLoaded")
            // Stored before the container swap so that setLastAdNetwork reads this ad's network
            // name.
            ctrl.loadedAd = ad
            val conf = CalldoradoApplication.getInstance(context).configs.adConfig
            conf.setLastAdNetwork(ctrl.loadedAd?.networkName)
            // Clearing first keeps only the newest view in the container.
            ctrl.adContainer.removeAllViews()
            ctrl.adContainer.setBackgroundColor(Color.WHITE)
            ctrl.adContainer.addView(adView)
            // Called only after the view has been added, so hasAdContent is already true when
            // success is reported.
            ctrl.callbackListener.onSuccess()
            if (CalldoradoApplication.getInstance(context).configs.adConfig.isDebugLoggingEnabled) {
                val mediationInfoJson = try {
                    ad.waterfall?.let { ApplovinWaterfall(it).toJson() }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                val adData = AdEventData(
                    adType = "applovin_open_bidding",
                    eventType = "ad_success",
                    maxNativeAdLoaderErrorCode = null,
                    maxNativeAdLoaderErrorMessage = null,
                    adUnitId = ctrl.adUnitId,
                    infoAsJson = mediationInfoJson?.toString(),
                    hashCode = hashCode()
                )
                ctrl.sendDebugEvent(adData)
            }
        }

        /**
         * FLAG_ACTIVITY_NEW_TASK allows the start from a context that is not an Activity. Any
         * exception, such as having no app to open the link, is printed and otherwise ignored.
         */
        private fun openAppLovinSite(context: Context, view: View?) {
            try {
                val i = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.applovin.com"))
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(i)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    override fun hasAdContent(): Boolean {
        return adContainer.childCount > 0
    }

    /**
     * Launches on the Default dispatcher. loadNativeAd runs only inside the callback passed to
     * AppLovinManager.initializeApplovin, so nothing loads until that helper invokes it.
     */
    override fun requestAd(context: Context) {
        CoroutineScope(Dispatchers.Default).launch {
            AppLovinManager.initializeApplovin(context) {
                Logger.debug(TAG, "requestAd: requesting ad")
                loadNativeAd(context)
            }
        }
    }

    /**
     * Always returns the same container, whose content each new load replaces.
     */
    override fun getAdView(): ViewGroup {
        return adContainer
    }
}
