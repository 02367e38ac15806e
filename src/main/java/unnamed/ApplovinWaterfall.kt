/*
 * Takes a snapshot of a MAX waterfall result when it is constructed, turning the loaded ad and
 * each network response into JSON right away. toJson builds one object that holds only the fields
 * that were non-null. The network list is added only when it is non-empty, and a null waterfall
 * gives an empty object.
 */
package unnamed

import com.applovin.mediation.MaxAdWaterfallInfo
import org.json.JSONArray
import org.json.JSONObject

data class ApplovinWaterfall(
    val waterfall: MaxAdWaterfallInfo?
) {
    private val loadedAdInfo = waterfall?.loadedAd?.let { info ->
        MaxAdInfo(info)
    }

    private val waterfallName = waterfall?.name

    private val testName = waterfall?.testName

    /**
     * Each response is converted once here, so repeated toJson calls reuse the same objects.
     */
    private val networkResponses = waterfall?.networkResponses?.map { response ->
        NetworkResponseInfoJson(response).toJson()
    }

    private val latencyMillis = waterfall?.latencyMillis


    fun toJson(): JSONObject {
        return JSONObject(

            buildMap<String, Any> {
                loadedAdInfo?.let {
                    put("max-ad", it.toJson())
                }

                waterfallName?.let { put("waterfall-name", it) }

                testName?.let {
                    put("test-name", it)
                }

                // An empty list is left out rather than written as an empty array.
                networkResponses
                    ?.takeIf { x -> x.isNotEmpty() }
                    ?.let {
                        val adLoadResponses = JSONArray().apply {
                            it.forEach {
                                put(it)
                            }
                        }
                        put("list-of-networks", adLoadResponses)
                    }
                latencyMillis?.let { put("latency-millis", it) }
            }
        )
    }

    override fun toString(): String {
        return "CdoApplovinWaterfall(applovinWaterfall=$waterfall)"
    }
}
