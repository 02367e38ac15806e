/*
 * Receives AppLovin MAX revenue-paid callbacks and passes each ad, with the Context given at
 * construction, to ApplovinNativeAd.trackAdImpression.
 */
package unnamed;

import android.content.Context;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;

public final class AdRevenueListener implements MaxAdRevenueListener {
    public final Context context;

    public AdRevenueListener(Context context2) {
        this.context = context2;
    }

    @Override
    public final void onAdRevenuePaid(MaxAd maxAd) {
        ApplovinNativeAd.trackAdImpression(this.context, maxAd);
    }
}
