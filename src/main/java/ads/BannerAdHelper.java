/*
 * Keeps one banner AdView for the whole app, shared between load, its listener and show. load
 * destroys any earlier banner, builds a new one and requests it; when the ad arrives the listener
 * sets adType and broadcasts; show then moves that view into the container the screen passes.
 * Calling show before the listener has run does nothing, because adType is still null.
 */
package ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import broadcast.LocalBroadcast;
import smsr.com.cw.R;

/**
 * The main screen's banner. load requests it (never for an ad-free user); once it has loaded,
 * "banner_ad_loaded_broadcast" tells the screen, which sizes its container by getAdType and hands
 * it to show.
 */
public final class BannerAdHelper {
    /**
     * Receivers of the loaded broadcast must register for exactly this action string.
     */
    public static final String BANNER_LOADED_ACTION = "banner_ad_loaded_broadcast";
    private static final BannerAdHelper INSTANCE = new BannerAdHelper();

    private AdView adView;
    /**
     * Only the load listener sets this, and release clears it, so it is non-null only for the
     * banner currently held.
     */
    private String adType;

    private BannerAdHelper() {
    }

    public static BannerAdHelper getInstance() {
        return INSTANCE;
    }

    public void load(Activity activity) {
        if (!AdPreferences.shouldShowAds(activity)) {
            return;
        }
        // Destroys the previous banner and resets adType first; otherwise show could still see the
        // old "banner" type and display the new view before it has loaded.
        release();
        final Context context = activity.getApplicationContext();
        final AdView view = new AdView(activity);
        view.setAdUnitId(activity.getString(R.string.admob_banner_unit));
        view.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adType = "banner";
                // The broadcast goes through the application context taken before the request, not
                // through the activity itself.
                LocalBroadcast.getInstance(context).sendBroadcast(new Intent(BANNER_LOADED_ACTION));
            }
        });
        adView = view;
        view.loadAd(new AdRequest.Builder().build());
    }

    /** "banner" once a banner has loaded, else null. */
    public String getAdType() {
        return adType;
    }

    public void show(FrameLayout parent) {
        if (adView == null || adType == null || !AdPreferences.shouldShowAds(parent.getContext())) {
            return;
        }
        // A view can have only one parent and addView throws if it already has one, so the banner
        // is detached from its old container first, for example after the screen was rebuilt.
        if (adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        // Clears whatever the container held before, so it never shows two banners.
        parent.removeAllViews();
        parent.addView(adView);
        parent.setVisibility(View.VISIBLE);
    }

    private void release() {
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
        adType = null;
    }
}
