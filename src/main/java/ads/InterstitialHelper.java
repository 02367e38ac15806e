/*
 * Keeps at most one loaded interstitial in a shared singleton. prepare starts a load only when ads
 * are enabled, no load is running and no ad is held; the load callback stores the ad. show hands
 * the stored ad over once, and its dismissal callback calls prepare so the next one loads. disable
 * makes isEnabled false for good and drops the held ad.
 */
package ads;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import smsr.com.cw.CdwApp;
import smsr.com.cw.R;

/**
 * The main screen's interstitial: prepare loads one ahead, show shows the loaded one. Enabled
 * until disable (when the user has become ad-free), and never for an ad-free user.
 */
public final class InterstitialHelper {
    private static final InterstitialHelper INSTANCE = new InterstitialHelper();

    /**
     * No method sets this back to true, so after disable the helper stays off until the process
     * restarts.
     */
    private boolean enabled = true;
    /**
     * Stops a second request while one is still in flight; both load callbacks reset it.
     */
    private boolean loading;
    private InterstitialAd interstitialAd;

    private InterstitialHelper() {
    }

    public static InterstitialHelper getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        // Also checks the user's ad-free state on every call, so a purchase stops interstitials
        // even before disable is called.
        return enabled && AdPreferences.shouldShowAds(CdwApp.getAppContext());
    }

    public void disable() {
        enabled = false;
        // A load already in flight may still store an ad afterwards, but show and prepare both
        // check isEnabled first.
        interstitialAd = null;
    }

    public void prepare() {
        if (!isEnabled() || loading || interstitialAd != null) {
            return;
        }
        loading = true;
        Context context = CdwApp.getAppContext();
        InterstitialAd.load(context, context.getString(R.string.admob_interstitial_unit),
                new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        loading = false;
                        interstitialAd = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        // Only the flag is reset on failure, so the next prepare call tries again.
                        loading = false;
                    }
                });
    }

    /** Shows the prepared interstitial, if one has loaded; returns whether it did. */
    public boolean show(Activity activity) {
        // Reads the field once into a local, so the checks and the show below all use the same ad.
        final InterstitialAd ad = interstitialAd;
        if (!isEnabled() || ad == null) {
            return false;
        }
        // Cleared before showing, so the same ad is never shown twice and prepare can start
        // loading the next one.
        interstitialAd = null;
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // Reloads as soon as this ad closes, so a loaded ad is usually ready for the next
                // show.
                prepare();
            }
        });
        ad.show(activity);
        return true;
    }
}
