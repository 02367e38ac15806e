/*
 * Snapshots the fields of an AppLovin MaxAd into a JSON-ready form. Each value is copied from the
 * ad once at construction and is null when the ad or that field is null. toJson writes only the
 * non-null ones under hyphenated keys, so a null ad yields an empty JSON object.
 */
package unnamed

import com.applovin.mediation.MaxAd
import org.json.JSONObject

/**
 * As a data class, its equality and hash come only from maxAd, the sole constructor property; the
 * copied fields are declared in the body.
 */
data class MaxAdInfo(
    private val maxAd: MaxAd?
) {
    private val format: String? = maxAd?.format?.toString()
    private val size: String? = maxAd?.size?.toString()
    private val adUnitId: String? = maxAd?.adUnitId
    private val networkName: String? = maxAd?.networkName
    private val networkPlacement: String? = maxAd?.networkPlacement
    private val requestLatencyMillis: Long? = maxAd?.requestLatencyMillis
    private val creativeId: String? = maxAd?.creativeId
    private val adReviewCreativeId: String? = maxAd?.adReviewCreativeId
    private val revenue: Double? = maxAd?.revenue
    private val revenuePrecision: String? = maxAd?.revenuePrecision
    private val dspName: String? = maxAd?.dspName

    fun toJson(): JSONObject {
        return JSONObject(buildMap<String, Any> {
            format?.let {
                put("format", it)
            }
            size?.let {
                put("size", it)
            }
            adUnitId?.let {
                put("ad-unit", it)
            }
            networkName?.let {
                put("network", it)
            }
            networkPlacement?.let {
                put("network-placement", it)
            }
            requestLatencyMillis?.let {
                put("req-latency-millis", it)
            }

            creativeId?.let {
                put("creative-id", it)
            }
            adReviewCreativeId?.let {
                put("ad-review-creative-id", it)
            }
            revenue?.let {
                put("revenue", it)
            }

            revenuePrecision?.let {
                put("revenue-precision", it)
            }

            dspName?.let {
                put("dsp-name", it)
            }
        })
    }

    /**
     * Replaces the generated data-class toString, showing only the wrapped ad.
     */
    override fun toString(): String = "CdoMaxAd(maxAd=$maxAd)"

}
