/*
 * Stand-in for the caller-id SDK's full-screen AppLovin ad (vendor ad SDK, not served; an ad
 * service is not rebuilt). No ad network is asked: a load is answered with "no fill", and there
 * is never an ad to show.
 */
package com.calldorado.base.providers.applovin;

import android.content.Context;

import com.calldorado.base.listeners.OnAdLoaderFinishedListener;
import com.calldorado.base.loaders.AdLoader;
import com.calldorado.base.models.AdProfileModel;
import com.calldorado.base.models.CalldoradoAdsError;

public class InterstitialActivity {
    public InterstitialActivity(PerformTheAdLoadCallback callback) {
    }

    public void loadAd(Context context, OnAdLoaderFinishedListener listener, AdProfileModel profile, AdLoader loader) {
        listener.onAdLoaderFailed(loader, new CalldoradoAdsError(204, "204###no fill###no ad network in this build",
                "applovin", "applovin", profile.getAdUnit()));
    }

    public void showAd() {
    }
}
