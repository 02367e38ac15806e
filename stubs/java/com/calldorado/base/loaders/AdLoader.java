/*
 * Stand-in for the base of the caller-id SDK's ad loaders (vendor ad SDK, not served; an ad
 * service is not rebuilt). It holds what a loader is made with; each kind of loader (banner,
 * native, interstitial, one per ad network) loads, shows and destroys its own ad.
 */
package com.calldorado.base.loaders;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.calldorado.base.listeners.AbstractListener;
import com.calldorado.base.listeners.OnAdLoaderFinishedListener;
import com.calldorado.base.models.AdProfileModel;
import com.calldorado.base.views.CAdView;

import java.util.Map;

public abstract class AdLoader {
    private final Context context;
    private final AdProfileModel adProfileModel;
    private final OnAdLoaderFinishedListener loaderListener;

    protected AdLoader(Context context, AdProfileModel adProfileModel, OnAdLoaderFinishedListener loaderListener) {
        this.context = context;
        this.adProfileModel = adProfileModel;
        this.loaderListener = loaderListener;
    }

    public Context getContext() {
        return context;
    }

    public AdProfileModel getAdProfileModel() {
        return adProfileModel;
    }

    public OnAdLoaderFinishedListener getLoaderListener() {
        return loaderListener;
    }

    public String getLogTag() {
        return "AdLoader";
    }

    /** A bidding network's answer: which adapter serves the ad, with its credentials. */
    public void onParseResponse(String adapterName, Map<String, Object> credentials, String adFormat) {
        Log.d(getLogTag(), "bid response from " + adapterName + " for " + adFormat);
    }

    public abstract void attachAdEventListener(AbstractListener listener);

    public abstract CAdView createAdView();

    public abstract Object getListener();

    public abstract void loadAd();

    public abstract boolean showAd();

    public abstract boolean isDestroyed();

    public abstract void destroy();

    public abstract ViewGroup getAdContainer();
}
