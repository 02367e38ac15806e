/*
 * Stand-in for the caller-id SDK's rewarded AppLovin ad (vendor ad SDK, not served): like the
 * interstitial, a load is answered with "no fill".
 */
package com.calldorado.base.providers.applovin;

public class RewardedActivity extends InterstitialActivity {
    public RewardedActivity(PerformTheAdLoadCallback callback) {
        super(callback);
    }
}
