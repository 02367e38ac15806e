/*
 * Starts the Google Mobile Ads and Facebook Audience Network SDKs and logs each one's completion
 * result. initAdSdks launches an IO-dispatcher coroutine that takes the Google path first, then
 * the Facebook path, each through a public wrapper. Neither waits for its SDK to finish, since
 * results arrive later through listeners that call the two log functions.
 */
@file:JvmName("AdNetworkInitializer")

package unnamed

import android.content.Context
import android.util.Log
import com.facebook.ads.AudienceNetworkAds
import com.facebook.ads.AudienceNetworkAds.InitResult
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.InitializationStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

private fun initGoogleAds(context: Context) {
    MobileAds.initialize(context) { status -> logGoogleInitStatus(status) }
}

/**
 * Skipped once the SDK reports itself initialized, so repeat calls don't start it again.
 */
private fun initFacebookAds(context: Context) {

    // Check if Facebook Audience Network Ads is initialized
    if (!AudienceNetworkAds.isInitialized(context)) {
        // Build Facebook Ad settings and initialize Audience Network Ads
        AudienceNetworkAds
            .buildInitSettings(context)
            .withInitListener { result -> logFacebookInitialized(result) }
            .initialize()
    }
}

fun initAdNetworks(context: Context) {
    initFacebookAds(context)
}

fun logFacebookInitialized(result: InitResult) {
    Clog.debug("initFacebook", "initializeAds: Facebook initialized. result = $result")
}

fun logGoogleInitStatus(status: InitializationStatus) {
    Log.d("initGoogle", "initGoogle: status = $status")
}

fun initGoogleMobileAds(context: Context) {
    initGoogleAds(context)
}

fun initAdSdks(context: Context) {
    CoroutineScope(Dispatchers.IO).launch {
        initGoogleMobileAds(context)
        initAdNetworks(context)
    }
}
