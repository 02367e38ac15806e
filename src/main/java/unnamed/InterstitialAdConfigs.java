/*
 * Two static pass-throughs on an InterstitialAdApi. One returns its builder for show-time
 * configuration and the other its builder for load-time configuration; neither applies any
 * settings to the builder.
 */
package unnamed;

import com.facebook.ads.Ad;
import com.facebook.ads.FullScreenAd;
import com.facebook.ads.internal.api.InterstitialAdApi;

public abstract class InterstitialAdConfigs{

    public static FullScreenAd.ShowConfigBuilder buildShowConfig(InterstitialAdApi interstitialAdApi) {
        return interstitialAdApi.buildShowAdConfig();
    }

    public static Ad.LoadConfigBuilder buildLoadConfig(InterstitialAdApi interstitialAdApi) {
        return interstitialAdApi.buildLoadAdConfig();
    }
}
