/*
 * Forwards each paid-ad revenue event from the AppLovin MAX SDK, together with the Context
 * captured at construction, to AdRevenueReporter.logAdRevenue.
 */
package unnamed;

import android.content.Context;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;

public final class AppLovinRevenueListener implements MaxAdRevenueListener {

    public final Context context;

    public AppLovinRevenueListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onAdRevenuePaid(MaxAd maxAd) {
        AdRevenueReporter.logAdRevenue(context, maxAd);
    }
}
