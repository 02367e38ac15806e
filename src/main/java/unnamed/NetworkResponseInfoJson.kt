/*
 * Converts an AppLovin per-network response record into a JSON object, nesting the error and
 * mediated-network parts through their own JSON helpers. Values are read once at construction, and
 * absent ones are left out.
 */
package unnamed

import android.os.Bundle
import com.applovin.mediation.MaxNetworkResponseInfo
import com.applovin.mediation.MaxNetworkResponseInfo.AdLoadState
import org.json.JSONObject

class NetworkResponseInfoJson(private val networkResponseInfo: MaxNetworkResponseInfo?  ) {

    private val adLoadState: AdLoadState? = networkResponseInfo?.adLoadState
    /**
     * Built even when the response info is null, so "mediated-network" is always written.
     */
    private val mediatedNetwork: MediatedNetworkJson = MediatedNetworkJson(networkResponseInfo?.mediatedNetwork)
    private val credentials: Bundle? = networkResponseInfo?.credentials
    private val bidding: Boolean? = networkResponseInfo?.isBidding
    private val latencyMillis: Long? = networkResponseInfo?.latencyMillis
    private val error: MaxErrorInfo? = networkResponseInfo?.error?.let { MaxErrorInfo(it) }

    fun toJson(): JSONObject {
        return JSONObject(buildMap<String, Any> {
            error?.let {
                put("max-error", it.toJson())
            }
            adLoadState?.let {
                put("load-state", it.name)
            }
            put("mediated-network", mediatedNetwork.toJson())
            credentials?.let {
                // Stored as the Bundle's toString text, not as a nested JSON object.
                put("credentials", it.toString())
            }
            bidding?.let {
                put("is-bidding", it)
            }
            latencyMillis?.let {
                put("latency-millis", it)
            }
        })
    }


}
