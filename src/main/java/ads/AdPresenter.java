package ads;

import android.app.Activity;

import smsr.com.cw.ads.GoogleNativeExitAd;

/** Loads the ad of the exit dialog into the dialog's ad container. */
public final class AdPresenter {
    private static final AdPresenter INSTANCE = new AdPresenter();

    private AdPresenter() {
    }

    public static AdPresenter getInstance() {
        return INSTANCE;
    }

    public void load(Activity activity) {
        if (AdPreferences.shouldShowAds(activity)) {
            new GoogleNativeExitAd(activity).load();
        }
    }
}
