/*
 * Creates one shared AppLovin SDK instance with privacy and retry settings from the app config,
 * initializes it, then runs a caller's callback. initializeApplovin works on a Default-dispatcher
 * coroutine. The public sdk field is set on the first call and reused, so the settings are applied
 * only at creation, although config values are read on every call.
 */
package unnamed

import android.content.Context
import android.content.pm.PackageManager
import com.applovin.mediation.MaxAdFormat
import com.applovin.sdk.AppLovinMediationProvider
import com.applovin.sdk.AppLovinPrivacySettings
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkSettings
import com.calldorado.CalldoradoApplication
import com.facebook.ads.AdSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object AppLovinManager {
    private val TAG = AppLovinManager::class.java.simpleName
    public var sdk: AppLovinSdk? = null

    /**
     * Reads the SDK key from manifest meta-data; any failure, including an app with no meta-data,
     * gives null rather than throwing.
     */
    private fun readSdkKey(context: Context): String? {
        return try {
            context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData["cdo.applovin.sdk.key"]?.toString()
        } catch (e: Exception) {
            null
        }
    }

    public fun initializeApplovin(mContext: Context, function: (() -> Unit)?) {
        CoroutineScope(Dispatchers.Default).launch {
            val configs = CalldoradoApplication.G(mContext).B()
            val allowNetworkRetries = configs.f().L()
            val hasUserConsent = configs.b().k0()
            val isAgeRestrictedUser = configs.e().e0()
            val dnt = configs.f().h()
            if(sdk == null) {
                AppLovinPrivacySettings.setDoNotSell(!(CalldoradoApplication.G(mContext).B().a().B()), mContext)
                AppLovinPrivacySettings.setHasUserConsent(hasUserConsent, mContext)
                // Passes the isAgeRestrictedUser value read above.
                AppLovinPrivacySettings.setIsAgeRestrictedUser(isAgeRestrictedUser, mContext)

                AdSettings.setDataProcessingOptions(arrayOf())

                val appLovinSettings = AppLovinSdkSettings(mContext)
                // When retries are not allowed, automatic retry is switched off only for MREC and
                // native formats.
                if (!allowNetworkRetries) {
                    Clog.d(TAG, "initializeApplovin: disabling retries in applovin sdk")
                    // Both formats go in one comma-separated value for the same key.
                    appLovinSettings.setExtraParameter("disable_auto_retry_ad_formats", "${MaxAdFormat.MREC.label},${MaxAdFormat.NATIVE.label}")
                } else {
                    Clog.d(TAG, "initializeApplovin: ad retry is enabled")
                }
                // The MAX mediation provider and verbose logging are set only on this creating
                // call.
                sdk = AppLovinSdk.getInstance(readSdkKey(mContext), appLovinSettings, mContext)
                sdk?.setMediationProvider(AppLovinMediationProvider.MAX)
                sdk?.settings?.setVerboseLogging(true)
            }

            // The callback runs once per call: after initializeSdk completes, or at once on this
            // background coroutine if the SDK is already initialized. A null callback is skipped,
            // and a null sdk skips everything.
            sdk?.let { appLovinSdk ->
                // Only initialize SDK first if it hasn't been initialized yet
                if (!appLovinSdk.isInitialized) {
                    appLovinSdk.initializeSdk {
                        function?.invoke()
                    }
                } else {
                    //if adSDK is already initialized, then just initialize the ads
                    function?.invoke()
                }
            }
        }
    }
}
