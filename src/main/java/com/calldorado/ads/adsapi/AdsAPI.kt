/*
 * Keeps one current and one cached ad request per zone and decides, on each loadAd call, whether
 * to reuse one of them or build a new request, reporting the chosen case through the request's
 * init status. The remote waterfall config fetched after DoraSDK.initialize is parsed by setConfig
 * into per-zone profiles in AdProfilesRepository, and only once configSet turns true does loadAd
 * start real waterfalls. A network listener, created on first need, pauses running waterfalls when
 * the network drops and resumes or starts them when it returns. Event maps given to dispatchEvent
 * get a type from their zone, go to DoraSDK when in-app, and always reach simpleEventsListener.
 */
package com.calldorado.ads.adsapi

import android.content.Context

import com.calldorado.ads.adsapi.models.AdRequest
import com.calldorado.ads.adsapi.models.AdRequestInitStatus
import com.calldorado.base.AdsUtils
import unnamed.Clog as CLog
import com.calldorado.base.network.NetworkConnectivityManager
import com.calldorado.base.network.NetworkState
import com.calldorado.base.repository.AdProfilesRepository
import com.calldorado.doralytics.sdk.DoraSDK

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.json.JSONObject

object AdsAPI {

    /**
     * Written only by setConfig's outer catch, when launching the parse coroutine or starting
     * connectivity throws.
     */
    private var configException: Exception? = null
    /**
     * Cleared at the start of every setConfig call and set again by its coroutine only after every
     * zone's profiles are saved, so loadAd can see false while a config is still being parsed.
     */
    private var configSet: Boolean = false
    /**
     * Guards every read of the lateinit connectivityManager; it turns true only after the manager
     * is assigned without an exception.
     */
    private var connectivityInitialized: Boolean = false
    private lateinit var connectivityManager: NetworkConnectivityManager
    /**
     * Zone used for the next plain "in_app" request; loadAd flips it between in_app_1 and in_app_2
     * on each such call.
     */
    private var inAppToggleZone: String = "in_app_1"

    /**
     * When true, loadAd cancels an unfinished current waterfall once it hands out a successful
     * cached request instead; the config key cache_prioritized overrides it.
     */
    private var cachePrioritized = true

    /**
     * Requests moved out of currentRequests after they loaded ads or succeeded; a null value means
     * the zone's cache was cleared.
     */
    private val cachedRequests: MutableMap<String, AdRequest?> = mutableMapOf()
    /**
     * Latest request per zone, and the only requests that pauseWaterfalls and
     * startOrResumeWaterfalls touch.
     */
    private val currentRequests: MutableMap<String, AdRequest?> = mutableMapOf()
    private val profilesRepository = AdProfilesRepository()

    /**
     * Listener handed to every AdRequest that loadAd creates or returns; each method gets the
     * request and its event data map.
     */
    interface AdRequestListener {
        fun onEventG(sdkAdRequest: AdRequest, data: HashMap<String, Any?>)
        fun onEventX(sdkAdRequest: AdRequest, data: HashMap<String, Any?>)
        fun onEventB(sdkAdRequest: AdRequest, data: HashMap<String, Any?>)
        fun onEventD(sdkAdRequest: AdRequest, data: HashMap<String, Any?>)
        fun onEventW(sdkAdRequest: AdRequest, data: HashMap<String, Any?>)
        fun onEventO(sdkAdRequest: AdRequest, data: HashMap<String, Any?>)
        fun onEventR(sdkAdRequest: AdRequest, data: HashMap<String, Any?>)
        fun onEventF(sdkAdRequest: AdRequest, data: HashMap<String, Any?>)
        fun onEventU(sdkAdRequest: AdRequest, data: HashMap<String, Any?>)

        fun onEventT(sdkAdRequest: AdRequest, data: HashMap<String, Any?>)
        fun onEventH(sdkAdRequest: AdRequest, data: HashMap<String, Any?>)
        fun onEventC(sdkAdRequest: AdRequest, data: HashMap<String, Any?>)
        fun onEventJ(sdkAdRequest: AdRequest, data: HashMap<String, Any?>)
        fun onEventA(sdkAdRequest: AdRequest, data: HashMap<String, Any?>)
        fun onEventM(sdkAdRequest: AdRequest, data: HashMap<String, Any?>)
        fun onEventE(sdkAdRequest: AdRequest, data: HashMap<String, Any?>)
        fun onEventP(sdkAdRequest: AdRequest, data: HashMap<String, Any?>)
        fun onEventS(sdkAdRequest: AdRequest, data: HashMap<String, Any?>)

        fun onEventQ(sdkAdRequest: AdRequest, data: HashMap<String, Any?>)
        fun onEventN(sdkAdRequest: AdRequest, data: HashMap<String, Any?>)
        fun onEventL(sdkAdRequest: AdRequest, data: HashMap<String, Any?>)
        fun onEventV(sdkAdRequest: AdRequest, data: HashMap<String, Any?>)
        fun onEventI(sdkAdRequest: AdRequest, data: HashMap<String, Any?>)
        fun onEventK(sdkAdRequest: AdRequest, data: HashMap<String, Any?>)
    }

    /**
     * Receives every event map that passes through dispatchEvent
     */
    private var simpleEventsListener: (fullEventData: HashMap<String, Any?>) -> Unit = {
        CLog.debug("7.0_AdsAPI", "mSimpleEventsListener not set")
    }

    /**
     * Returns the cached request for a zone, but clears the entry and returns null once isValid
     * reports false; any exception also yields null.
     */
    private fun getCachedRequest(zoneStr: String): AdRequest? {
        return try {
            val value = cachedRequests[zoneStr]
            try {
                if (value != null && !value.isValid()) {
                    cachedRequests[zoneStr] = null
                    null
                } else value
            } catch (e: Exception) {
                null
            }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Besides dropping invalid requests, a request that already holds ads is moved to the cache
     * and null is returned, so loadAd then finds it through the cache path; for example, a current
     * request with loadedAdCount 1 ends up in cachedRequests and currentRequests holds null for
     * that zone.
     */
    private fun getCurrentRequest(zoneStr: String): AdRequest? {
        return try {
            val value = currentRequests[zoneStr]
            try {
                if (value != null && !value.isValid()) {
                    currentRequests[zoneStr] = null
                    null
                } else if (value != null && value.loadedAdCount() > 0) {
                    cacheRequest(zoneStr, value)
                    currentRequests[zoneStr] = null
                    null
                } else value
            } catch (e: Exception) {
                null
            }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Stored settings are applied first so CLog is enabled or disabled before any later log call,
     * then the waterfall config is read in DoraSDK's initialization callback.
     */
    @JvmStatic
    fun initialize(context: Context) {
        applyStoredSettings(context)
        DoraSDK.initialize(
            context,
            AdsUtils.getAppKey(context),
            AdsUtils.getApiToken(context)
        ) { loadWaterfallConfig(context) }
    }

    /**
     * With the empty default nothing is set and configSet stays false; a malformed string makes
     * the JSONObject constructor throw before setConfig runs.
     */
    private fun loadWaterfallConfig(context: Context) {
        val strConfig = DoraSDK.getRemoteConfigString("cdo_ads", "waterfall", "")
        if (strConfig.isNotEmpty()) {
            val jsonConfig = JSONObject(strConfig)
            setConfig(jsonConfig, context)
        }
    }

    /**
     * The listener maps each availability change to a bulk action on currentRequests. On failure
     * the flag stays false, so the next startNewRequest or setConfig tries again.
     */
    private fun initConnectivity(context: Context) {
        try {
            connectivityManager =
                NetworkConnectivityManager(context).apply {
                    listen {
                        CLog.debug("7.0_AdsAPI", "Network changed: available = $it")
                        if (it) {
                            startOrResumeWaterfalls()
                        } else {
                            pauseWaterfalls()
                        }
                    }
                }
            CLog.debug("7.0_AdsAPI", "Connectivity Manager initialized.")
            // Set only after the assignment above, so isNetworkAvailable never reads an unassigned
            // connectivityManager.
            connectivityInitialized = true
        } catch (e: Exception) {
            connectivityInitialized = false
        }
    }

    /**
     * Fills in a missing "type" and leaves an existing one alone. A zone containing "in_app" in
     * any case gives IN_APP_AD_EVENT and renames the name, e.g. "cdo_ad_shown" becomes
     * "in_app_ad_shown"; any other zone, or no zone at all, gives CDO_STAT_V7_AD.
     */
    private fun dispatchEvent(fullEventData: HashMap<String, Any?>): Boolean {
        return try {
            if (!fullEventData.containsKey("type")) {
                if (fullEventData.containsKey("zone")) {
                    // A zone value that is not a String throws here, so the method returns false
                    // and simpleEventsListener is not called.
                    val zone = (fullEventData["zone"] as String?)

                    if (zone?.contains("in_app", true) == true) {
                        fullEventData["type"] = "IN_APP_AD_EVENT"
                        if (fullEventData.containsKey("name") && fullEventData["name"] != null) {
                            val name = fullEventData["name"] as String?
                            if (name?.contains("cdo_", true) == true) {
                                fullEventData["name"] = name.replace("cdo_", "in_app_")
                            }
                        }
                    } else {
                        fullEventData["type"] = "CDO_STAT_V7_AD"
                    }
                } else {
                    fullEventData["type"] = "CDO_STAT_V7_AD"
                }
            }

            // Only in-app events are forwarded to DoraSDK, while every event that gets this far
            // goes to simpleEventsListener.
            if (fullEventData["type"] == "IN_APP_AD_EVENT") {
                sendEvent(fullEventData)
            }

            simpleEventsListener(fullEventData)
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    private fun isConnectivityReady(): Boolean {
        return connectivityInitialized
    }

    /**
     * Reports false whenever connectivity was never set up, so callers treat that case like no
     * network.
     */
    private fun isNetworkAvailable(): Boolean {
        try {
            if (connectivityInitialized) {
                return connectivityManager.state == NetworkState.AVAILABLE
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return false
    }

    /**
     * Returns an already existing ad request that meets certain criteria or starts a new one
     */
    @JvmStatic
    fun loadAd(
        context: Context,
        zoneStrParameter: String,
        externalIdStr: String,
        isSearching: Boolean,
        adRequestListener: AdRequestListener
    ): AdRequest? {
        CLog.debug("7.0_AdsAPI", "loadAd")
        var zoneParam = zoneStrParameter
        var sdkAdRequest: AdRequest? = null

        // Spreads plain "in_app" calls over two zones: the first call uses in_app_1, the next
        // in_app_2, then in_app_1 again.
        if (zoneParam == "in_app") {
            zoneParam = inAppToggleZone
            inAppToggleZone = if (zoneParam == "in_app_1") "in_app_2" else "in_app_1"
        }
        // This lookup may move a request with loaded ads into the cache and return null, which
        // sends the code below down the cache path.
        sdkAdRequest = getCurrentRequest(zoneParam)

        try {
            // True only when a successful, valid cached request replaced sdkAdRequest. With
            // isSearching false the cache is never consulted, and a current request that already
            // succeeded is kept over any cached one.
            val cachedRequest =
                if (sdkAdRequest == null && isSearching) {
                    CLog.debug("7.0_AdsAPI", "No current ad request. Looking for cached ad request")
                    getCachedRequest(zoneParam)?.let {
                        if (it.waterfallExecutor().isSuccessful() && it.isValid()) {
                            CLog.debug("7.0_AdsAPI", "Cached ad request FOUND")
                            // we found a valid cached request
                            sdkAdRequest = it
                            true
                        } else {
                            CLog.debug("7.0_AdsAPI", "Cached ad request found was not successfull")
                            // the cached request we found wasn't available
                            false
                        }
                    } ?: run {
                        // no cached request found
                        CLog.debug("7.0_AdsAPI", "No cached ad request found")
                        false
                    }
                } else {
                    if (sdkAdRequest != null && isSearching) {
                        if (sdkAdRequest!!.waterfallExecutor().isSuccessful()) {
                            // we found a request with loading succeeded
                            CLog.debug("7.0_AdsAPI", "Current ad request with status SUCCESS")
                            false
                        } else {
                            CLog.debug("7.0_AdsAPI", "Current ad request found but is was not SUCCESSFULL Yet. Looking for cached ad request")
                            getCachedRequest(zoneParam)?.let { // we compare it with a possibly cached request
                                if (it.waterfallExecutor().isSuccessful() && it.isValid()) {
                                    CLog.debug("7.0_AdsAPI", "Valid cached ad request FOUND")
                                    // we found a valid cached request
                                    if (cachePrioritized) {
                                        // With cachePrioritized false the unfinished current
                                        // request is not cancelled and stays in currentRequests,
                                        // while the cached one is returned.
                                        sdkAdRequest!!.waterfallExecutor().cancel()
                                    }
                                    sdkAdRequest = it
                                    true
                                } else {
                                    CLog.debug("7.0_AdsAPI", "Cached ad request found was not successfull")
                                    // the cached request we found wasn't available
                                    false
                                }
                            } ?: run {
                                CLog.debug("7.0_AdsAPI", "No cached ad request found")
                                // no cached request found
                                false
                            }
                        }
                    } else {
                        false
                    }
                }

            // Without a cache hit, the status follows the current request's executor state in this
            // order: running, paused without network, paused with network, successful.
            if (cachedRequest && sdkAdRequest != null) {
                CLog.debug("7.0_AdsAPI", "Returning CACHED_AD_AVAILABLE")
                sdkAdRequest!!.setListener(adRequestListener)
                sdkAdRequest!!.setInitStatus(
                    AdRequestInitStatus.CACHED_AD_AVAILABLE
                )
            } else {
                sdkAdRequest?.let {
                    if (it.waterfallExecutor().isRunning() == true) {
                        CLog.debug("7.0_AdsAPI", "Returning WATERFALL_RUNNING")
                        it.setListener(adRequestListener)
                        it.setInitStatus(
                            AdRequestInitStatus.WATERFALL_RUNNING
                        )
                    } else if (it.waterfallExecutor().isPaused() == true && !isNetworkAvailable()) {
                        CLog.debug("7.0_AdsAPI", "Returning WATERFALL_PAUSED")
                        it.setListener(adRequestListener)
                        it.setInitStatus(
                            AdRequestInitStatus.WATERFALL_NO_NETWORK
                        )
                    } else if (it.waterfallExecutor().isPaused() == true && isNetworkAvailable()) {
                        CLog.debug("7.0_AdsAPI", "Returning WATERFALL_RUNNING")
                        // Resumes every paused current request, not only this one, because the
                        // network is back.
                        startOrResumeWaterfalls()
                        it.setListener(adRequestListener)
                        it.setInitStatus(
                            AdRequestInitStatus.WATERFALL_RUNNING
                        )
                    } else if (it.waterfallExecutor().isSuccessful() == true) {
                        CLog.debug("7.0_AdsAPI", "Returning AD_AVAILABLE")
                        it.setListener(adRequestListener)
                        it.setInitStatus(
                            AdRequestInitStatus.AD_AVAILABLE
                        )
                    } else {
                        // Any other state, such as finished without success, drops the request so
                        // a new one is built below.
                        sdkAdRequest = null
                        if (it.waterfallExecutor().isFinished()) {
                            CLog.debug("7.0_AdsAPI", "adrequest was finished. Start new instead")
                        } else {
                            CLog.debug("7.0_AdsAPI", "adrequest had status ${it.currentStatus().name}. Start new instead")
                        }
                    }
                }

                // Without a config the returned request is not stored in currentRequests and no
                // waterfall starts; the caller only sees WATERFALL_NO_CONFIG.
                if (sdkAdRequest == null) { // if there is no ad request available
                    if (configSet) {
                        CLog.debug("7.0_AdsAPI", "Starting NEW ad request")
                        // Start a new one and add it to pool
                        sdkAdRequest =
                            startNewRequest(context, zoneParam, externalIdStr, adRequestListener)
                    } else {
                        CLog.debug("7.0_AdsAPI", "No ad request available and no config available")
                        // No waterfalls config has been set yet
                        sdkAdRequest = AdRequest(context, zoneParam, null, false, externalIdStr, adRequestListener)
                        sdkAdRequest!!.setInitStatus(
                            AdRequestInitStatus.WATERFALL_NO_CONFIG
                        )
                    }
                }
            }
        } catch (e: Exception) {
            // Any exception marks an already chosen request as REQUEST_ERROR and records the
            // message on its executor.
            CLog.debug("7.0_AdsAPI", "prepareAd Exception ${e.message}")
            // If the exception is thrown before sdkAdRequest is assigned, loadAd returns null.
            sdkAdRequest?.setInitStatus(
                AdRequestInitStatus.REQUEST_ERROR
            )
            sdkAdRequest?.waterfallExecutor()?.setError("prepareAd Exception ${e.message}")
        }
        return sdkAdRequest
    }

    /**
     * Only running waterfalls are paused; paused, finished and cached requests are left as they
     * are.
     */
    private fun pauseWaterfalls() {
        CLog.debug("7.0_AdsAPI", "pauseWaterfalls")
        try {
            for ((_, adRequest) in currentRequests.entries) {
                if (adRequest != null) {
                    if (adRequest.waterfallExecutor().isRunning() == true) {
                        adRequest.waterfallExecutor().pause()
                    }
                }
            }
        } catch (e: Exception) {
            CLog.debug("7.0_AdsAPI", "pauseWaterfalls Exception ${e.message}")
        }
    }

    /**
     * Sends straight to DoraSDK, bypassing the type and name handling in dispatchEvent.
     */
    @JvmStatic
    fun sendInAppEvent(name: String, params: HashMap<String, Any?>) {
        DoraSDK.sendEvent(name, "IN_APP_AD_EVENT", params)
    }

    /**
     * Works on a copy so the caller's map keeps its name and type, which are passed as separate
     * arguments while the rest becomes the event parameters.
     */
    private fun sendEvent(data: HashMap<String, Any?>) {
        val event = HashMap<String, Any?>().apply {
            putAll(data)
        }

        val name = (event["name"] as String?)
        val type = (event["type"] as String?)
        event.remove("name")
        event.remove("type")
        DoraSDK.sendEvent(name, type, event)
    }

    /**
     * Registers the new request as current before choosing its status, so setCurrentRequest can
     * first move a successful previous request into the cache. Returns null only if something here
     * throws.
     */
    private fun startNewRequest(
        context: Context,
        zoneStr: String,
        extra: String?,
        adRequestListener: AdRequestListener
    ): AdRequest? {

        return try {
            val adRequest =
                AdRequest(context, zoneStr, null, false, extra, adRequestListener)// we create a new one
            setCurrentRequest(zoneStr, adRequest)
            // Without connectivity the waterfall is not started here; it starts only if the
            // network listener later reports availability and startOrResumeWaterfalls runs.
            if (!isConnectivityReady()) {
                adRequest.setInitStatus(
                    AdRequestInitStatus.UN_INITIALIZED
                )
                initConnectivity(context)
            } else if (isNetworkAvailable()) {
                adRequest.setInitStatus(
                    AdRequestInitStatus.WATERFALL_STARTED
                )
                // Profiles are read on the IO dispatcher; if getProfiles gives null the waterfall
                // never starts and the status stays WATERFALL_STARTED.
                CoroutineScope(Dispatchers.IO).launch {
                    val profileResult = profilesRepository.getProfiles(zoneStr)
                    profileResult?.let {
                        adRequest.startWaterfall(it)
                    }
                }
            } else {
                adRequest.setInitStatus(
                    AdRequestInitStatus.WATERFALL_NO_NETWORK
                )
            }
            adRequest
        } catch (e: Exception) {
            null
        }
    }

    /**
     * start or resume all WaterfallExecuters
     */
    private fun startOrResumeWaterfalls() {
        CLog.debug("7.0_AdsAPI", "startOrResumeWaterfalls")
        try {
            for ((_, adRequest) in currentRequests.entries) {
                if (adRequest != null) {
                    if (adRequest.waterfallExecutor().isPaused() == true) {
                        adRequest.waterfallExecutor().resume()
                    } else if (!adRequest.waterfallExecutor().isFinished()) {
                        CoroutineScope(Dispatchers.IO).launch {
                            val profileResult = profilesRepository.getProfiles(adRequest.zone())
                            profileResult?.let {
                                adRequest.startWaterfall(it)
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            CLog.debug("7.0_AdsAPI", "startOrResumeWaterfalls Exception ${e.message}")
        }
    }

    /**
     * A missing preference reads as false, which turns CLog logging off.
     */
    private fun applyStoredSettings(context: Context) {
        val sharedPrefs = context.getSharedPreferences("ad_module_prefs", Context.MODE_PRIVATE)
        val wcb = sharedPrefs.getBoolean("ad_cfg_qwcb", false)
        CLog.getInstance(context).setEnabled(wcb)
    }

    /**
     * Overwrites any request cached earlier for the zone; passing null clears it.
     */
    fun cacheRequest(
        zoneStr: String,
        sdkAdRequest: AdRequest?
    ): Boolean {
        return try {
            cachedRequests[zoneStr] = sdkAdRequest
            true
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Sets a config which has to contain zone objects including their profiles
     */
    fun setConfig(config: JSONObject, context: Context): Boolean {
        configSet = false
        return try {
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    val zones = config.getJSONArray("zones")
                    if (config.has("cache_prioritized")) {
                        cachePrioritized = config.getBoolean("cache_prioritized")
                    }
                    for (i in 0 until zones.length()) {
                        val zone = zones.getJSONObject(i)
                        val name = zone.getString("name")
                        val profiles = zone.getJSONArray("profiles")

                        // Zones saved before a later zone fails to parse stay saved, but configSet
                        // remains false and the error is only logged.
                        profilesRepository.saveProfiles(name, profiles.toString())
                    }

                    configSet = true
                    CLog.debug("7.0_AdsAPI", "all zones and config set")
                } catch (e: Exception) {
                    CLog.debug("7.0_AdsAPI", "setConfig.CoroutineScope.launch Exception ${e.message}")
                }
            }
            // Connectivity is set up here so that network changes can start waterfalls once the
            // config is in place.
            if (!isConnectivityReady()) {
                initConnectivity(context)
            }
            return true
        } catch (e: Exception) {
            CLog.debug("7.0_AdsAPI", "setConfig Exception ${e.message}")
            configException = e
            false
        }
    }

    /**
     * Sets the current ad request for a zone and caches the previous if existed and loaded
     */
    fun setCurrentRequest(
        zoneStr: String,
        request: AdRequest?
    ): Boolean {
        return try {
            val prevRequest: AdRequest? = getCurrentRequest(zoneStr)
            if (prevRequest != null && prevRequest.isValid() && prevRequest.waterfallExecutor().isSuccessful()) {
                //cache current Request and overwrite it for new one
                cacheRequest(zoneStr, prevRequest)
            }
            currentRequests[zoneStr] = request
            true
        } catch (e: Exception) {
            false
        }
    }
}
