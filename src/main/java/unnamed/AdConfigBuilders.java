/*
 * Static helpers that pass the rewarded interstitial ad API through and return the builders it
 * gives for load and show configuration.
 */
package unnamed;

import com.facebook.ads.Ad;
import com.facebook.ads.FullScreenAd;
import com.facebook.ads.internal.api.RewardedInterstitialAdApi;

public abstract class AdConfigBuilders {
	public static Ad.LoadConfigBuilder buildLoadAdConfig(RewardedInterstitialAdApi api) {
		return api.buildLoadAdConfig_2();
	}

	public static FullScreenAd.ShowConfigBuilder buildShowAdConfig(RewardedInterstitialAdApi api) {
		return api.buildShowAdConfig_2();
	}
}
