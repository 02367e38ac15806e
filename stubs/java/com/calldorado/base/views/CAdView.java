/*
 * Stand-in for the base of the caller-id SDK's ad views (vendor ad SDK, not served): the view of
 * one loader's ad. This build counts no impressions and lays no click overlay, so it has neither
 * a visibility tracker nor a click overlay; an interstitial has no inline view.
 */
package com.calldorado.base.views;

import android.content.Context;
import android.view.ViewGroup;

import com.calldorado.base.AdClickOverlay;
import com.calldorado.base.VisibilityTracker;
import com.calldorado.base.loaders.AdLoader;

public class CAdView {
    private final Context context;
    private final AdLoader adLoader;

    public CAdView(Context context, AdLoader adLoader) {
        this.context = context;
        this.adLoader = adLoader;
    }

    public Context getContext() {
        return context;
    }

    public AdLoader getAdLoader() {
        return adLoader;
    }

    public ViewGroup getView() {
        return null;
    }

    public VisibilityTracker getVisibilityTracker() {
        return null;
    }

    public AdClickOverlay getAdClickOverlay() {
        return null;
    }
}
