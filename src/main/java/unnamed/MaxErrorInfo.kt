/*
 * Copies the fields of an AppLovin MaxError once at construction and turns the non-null ones into
 * a JSON object; a null error gives an empty object.
 */
package unnamed

import com.applovin.mediation.MaxError
import org.json.JSONObject

/**
 * This is a plain class, so instances compare by identity.
 */
class MaxErrorInfo(error: MaxError?) {
    private val code: Int? = error?.code
    private val message: String? = error?.message
    private val networkErrorCode: Int? = error?.mediatedNetworkErrorCode
    private val networkErrorMessage: String? = error?.mediatedNetworkErrorMessage
    private val requestLatencyMillis: Long? = error?.requestLatencyMillis
    private val adLoadFailureInfo: String? = error?.adLoadFailureInfo

    fun toJson(): JSONObject {
        return JSONObject(buildMap<String, Any> {
            code?.let {
                put("code", it)
            }
            message?.let {
                put("message", it)
            }

            networkErrorCode?.let {
                put("network-error-code", it)
            }
            networkErrorMessage?.let {
                put("network-error-message", it)
            }
            // The key here is "request-latency-millis", unlike the "req-latency-millis" that
            // MaxAdInfo uses for the ad's latency.
            requestLatencyMillis?.let {
                put("request-latency-millis", it)
            }
            adLoadFailureInfo?.let {
                put("adload-failure", it)
            }
        })
    }
}
