/*
 * Starts and inspects the AppLovin SDK and turns its ad and error objects into strings for logs.
 * initializeAppLovin sets the mediation provider, privacy flags and, when retries are off, an
 * extra parameter before calling initializeSdk. SDK completion passes through onSdkInitialized,
 * which clears the top-level initializing flag raised at the start. When the SDK is already
 * initialized, the callback runs at once on the caller's thread. describeError and describeAd
 * build ###-separated summaries of a waterfall followed by one entry per network response.
 */
package com.calldorado.base.providers.applovin

import android.content.Context
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.MaxError
import com.applovin.sdk.AppLovinPrivacySettings
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkConfiguration
import com.applovin.sdk.AppLovinSdkSettings
import unnamed.Clog as CLog

/**
 * Any exception while getting the instance or reading its state is reported as false instead of
 * propagating.
 */
fun isAppLovinInitialized(context: Context): Boolean {
    return try {
        AppLovinSdk.getInstance(context).isInitialized
    } catch(e: Exception) {
        return false
    }
}

//was there an initialization ongoing?  Without actual locks or queues, we just want to indicate
    //to the developer that maybe they shouldn't be trying to initialize 2x at once
private var initializing = false;

/**
 * The initializing flag only produces a log line: a second call during an ongoing initialization
 * proceeds as usual. A null onInitialized skips the callback.
 */
fun initializeAppLovin(context: Context, adRetry: Boolean, onInitialized: (() -> Unit)?) {
    if (initializing) {
        CLog.debug("7.0_initializeAppLovin", "Applovin Initialize Was Already In Progress. Restarting")
    }

    if(!AppLovinSdk.getInstance(context).isInitialized) {
        initializing = true
        CLog.debug("7.0_initializeAppLovin", "Applovin NOT Initialized")


        // Applied only on this branch, ahead of initializeSdk, so calls made after initialization
        // do not reapply them.
        AppLovinSdk.getInstance(context).setMediationProvider("max")
        AppLovinPrivacySettings.setDoNotSell(true, context)
        AppLovinPrivacySettings.setHasUserConsent(true, context)
        AppLovinPrivacySettings.setIsAgeRestrictedUser(false, context)

        val settings: AppLovinSdkSettings = AppLovinSdk.getInstance(context).settings

        if (!adRetry) {
            // Both formats go in one comma-separated value, since a second write to the same key
            // would replace the first.
            settings.setExtraParameter("disable_auto_retry_ad_formats", "${MaxAdFormat.MREC.label},${MaxAdFormat.NATIVE.label}")
        }

        // Completion goes through onSdkInitialized, which clears initializing before invoking
        // onInitialized.
        AppLovinSdk.initializeSdk(context) {
            onSdkInitialized("7.0_initializeAppLovin", onInitialized, it)
        }

    } else {
        CLog.debug("7.0_initializeAppLovin", "Applovin ALREADY Initialized")
        // Runs synchronously here, unlike the other branch, so callers cannot count on the
        // callback arriving later.
        onInitialized?.invoke()
    }
}

/**
 * For a waterfall W with test name T, latency 120 and one response, the result is W###T###120###
 * followed by network...state...latency...error. Further responses follow directly with no
 * separator; a null error gives "ad was null".
 */
fun describeError(error: MaxError?): String {
    return if (error != null) {
        var strErrorDetails = ""
        try {
            strErrorDetails += error.waterfall?.name?: "no waterfall"
            strErrorDetails += "###"
            strErrorDetails += error.waterfall?.testName?: "no waterfall"
            strErrorDetails += "###"
            strErrorDetails += error.waterfall?.latencyMillis
            strErrorDetails += "###"

            for (nr in error.waterfall!!.networkResponses) {
                strErrorDetails += nr.mediatedNetwork
                strErrorDetails += "..."
                strErrorDetails += nr.adLoadState
                strErrorDetails += "..."
                strErrorDetails += nr.latencyMillis
                strErrorDetails += if (nr.error != null) {
                    "..." + nr.error
                } else {
                    "...no errors"
                }
            }

            strErrorDetails
        } catch(e: Exception) {
            e.printStackTrace()
            "Could not generate string, error: ${e.message}"
        }
    } else {
        "ad was null"
    }
}

/**
 * Same layout as describeError, with getDebugInfo's text inserted as a fourth ###-field before the
 * network responses; any exception yields the fallback message.
 */
fun describeAd(ad: MaxAd?): String {
    return if (ad != null) {
        var strAdDetails = ""
        try {
            strAdDetails += ad.waterfall.name
            strAdDetails += "###"
            strAdDetails += ad.waterfall.testName
            strAdDetails += "###"
            strAdDetails += ad.waterfall.latencyMillis
            strAdDetails += "###"
            strAdDetails += InitializeAppLovin.getDebugInfo()
            strAdDetails += "###"

            for (nr in ad.waterfall.networkResponses) {
                strAdDetails += nr.mediatedNetwork
                strAdDetails += "..."
                strAdDetails += nr.adLoadState
                strAdDetails += "..."
                strAdDetails += nr.latencyMillis
                strAdDetails += if (nr.error != null) {
                    "..." + nr.error
                } else {
                    "...no errors"
                }
            }

            strAdDetails
        } catch(e: Exception) {
            e.printStackTrace()
            "Could not generate string, error: ${e.message}"
        }
    } else {
        "ad was null"
    }
}

/**
 * Clears initializing before the callback, so work started from the callback sees no
 * initialization in progress; the configuration is logged through its toString.
 */
private fun onSdkInitialized(
    logTag: String, onInitialized: (() -> Unit)?,
    configuration: AppLovinSdkConfiguration
) {
    initializing = false
    CLog.debug(logTag, "Applovin initializeSdk returned")
    CLog.debug(logTag, configuration.toString())
    onInitialized?.invoke()
}
