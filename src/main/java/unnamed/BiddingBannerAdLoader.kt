/*
 * Loads a Google AdView banner for an ad profile as a WMr subclass and exposes the view through
 * the overridden members. r is the request entry: it stops early when adProfileModel.c0() is
 * false. Otherwise it loads the banner and, when config.f().g0() is true, reports an ad_requested
 * event.
 */
package unnamed

import android.content.Context
import android.view.ViewGroup
import com.calldorado.CalldoradoApplication
import com.calldorado.ad.WMr
import com.calldorado.ad.data_models.AdProfileModel
import com.google.android.gms.ads.AdView

class BiddingBannerAdLoader(
    context: Context,
    adProfileModel: AdProfileModel
) : WMr(context, adProfileModel) {
    private var adView: AdView? = null
    override fun a() {
        adView?.destroy()
    }

    /**
     * True once loadBannerAd has created the view, whether or not an ad has loaded.
     */
    override fun o() : Boolean {
        return adView != null
    }

    override fun r(context: Context) {
        Clog.d("BiddingBannerAdLoader", "requestAd: Started")
        if (!adProfileModel.c0()) {
            e.b("Force no fill")
            return
        }

        loadBannerAd()

        val config = CalldoradoApplication.G(context).B()

        if (config.f().g0()) {
            q(AdEventData
                (
                "dfp_open_bidding",
                "ad_requested",
                null,
                null,
                adProfileModel.N(),
                null,
                adProfileModel.hashCode()
            ))
        }

    }

    override fun v(): ViewGroup? = adView

    fun loadBannerAd() {
        Clog.d("BiddingBannerAdLoader", "load: Start loading")

        // Each call replaces the field with a new AdView; the unit id and listener are set before
        // loadAd so this load's callbacks reach this loader.
        adView = AdView(m).apply {
            // Google's public test banner unit is used for test profiles
            adUnitId = if (adProfileModel.I(context)) "ca-app-pub-3940256099942544/6300978111" else adProfileModel.N()
            adListener = BannerAdListener(this@apply.context, this@BiddingBannerAdLoader)
            Clog.d("BiddingBannerAdLoader", "LOAD NOW")
            loadAd(createAdRequest(this@apply.getContext(), adProfileModel))
        }
    }

    companion object
}
