/*
 * Builds Google ad requests with privacy and keyword targeting, and sends in-app ad event
 * broadcasts. createAdRequest passes a fresh builder to applyTargeting, which may add the "npa"
 * extra and keywords, then builds it.
 */
@file:JvmName("AdRequestHelper")

package unnamed

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import com.calldorado.CalldoradoApplication
import com.calldorado.ad.data_models.AdProfileModel
import com.calldorado.stats.StatsReceiver
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest

fun createAdRequest(context: Context, adProfileModel: AdProfileModel): AdRequest {
    val builder = AdRequest.Builder()
    applyTargeting(context, builder, adProfileModel)

    return builder.build()
}

fun applyTargeting(context: Context, adRequestBuilder: AdRequest.Builder, adProfileModel: AdProfileModel) {
    try {
        val config = CalldoradoApplication.G(context).B()

        // This event depends on its own check, separate from the one below that adds the npa
        // extra.
        if (!config.f().a0()) {
            StatsReceiver.q(context, adProfileModel, "ad_dfp_npa_requested", adProfileModel.V())
        }
        // Request non-personalized ads
        if (CalldoradoApplication.G(context).E() && !config.b().r0()) {
            val extras = Bundle()
            extras.putString("npa", "1")
            adRequestBuilder.addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
        }
        KeywordProvider.load(context)
        val keyword = KeywordProvider.getKeywords(context)
        // Split on commas without trimming, so "a, b" adds "a" and " b", and "a,,b" also adds an
        // empty keyword.
        if (!keyword.isNullOrEmpty()) {
            keyword.split(",".toRegex()).toTypedArray().forEach {
                adRequestBuilder.addKeyword(it)
            }
        }
    } catch (e: java.lang.Exception) {
        Log.w("AdRequestHelper", "Targeting could not be applied", e)
        // Fall back to non-personalized ads when targeting could not be applied.
        val extras = Bundle()
        extras.putString("npa", "1")
        adRequestBuilder.addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
    }

}

fun sendAdEventBroadcast(context: Context, adEvent: String) {
    context.sendBroadcast(Intent().apply {
        // Delivery is limited to receivers in this app's package.
        setPackage(context.packageName)
        action = "com.sdk.event.ad"
        putExtra("adEvent", adEvent)
    })
}
