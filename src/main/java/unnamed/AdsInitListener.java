/*
 * Receives the Audience Network SDK's initialization callback and passes its result unchanged to
 * AdNetworkInitializer.logFacebookInitialized.
 */
package unnamed;

import com.facebook.ads.AudienceNetworkAds;

public final class AdsInitListener implements AudienceNetworkAds.InitListener {
    @Override
    public final void onInitialized(AudienceNetworkAds.InitResult initResult) {
        AdNetworkInitializer.logFacebookInitialized(initResult);
    }
}
