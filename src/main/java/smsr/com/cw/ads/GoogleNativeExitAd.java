package smsr.com.cw.ads;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;

import ads.AdPreferences;
import ads.AdRequestHolder;
import smsr.com.cw.R;
import unnamed.ExitAdLoadedListener;

/**
 * The native ad of the exit dialog: loaded for the dialog's activity and shown in its ad container
 * (R.id.ad_container, with the headline in R.id.ad_headline). A loaded ad is held by
 * AdRequestHolder until the user confirms leaving.
 */
public class GoogleNativeExitAd {
    private static final String TAG = "GoogleNativeExitAd";
    private final Activity activity;

    public GoogleNativeExitAd(Activity activity) {
        this.activity = activity;
    }

    public void load() {
        AdLoader loader = new AdLoader.Builder(activity, activity.getString(R.string.admob_native_unit))
                .forNativeAd(new ExitAdLoadedListener(this))
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        Log.d(TAG, "exit ad not loaded: " + error.getMessage());
                    }
                })
                .build();
        loader.loadAd(new AdRequest.Builder().build());
    }

    public static void handleNativeAdLoaded(GoogleNativeExitAd exitAd, NativeAd nativeAd) {
        Activity activity = exitAd.activity;
        // The dialog may be gone, or the user may have bought premium meanwhile
        if (activity.isFinishing() || !AdPreferences.shouldShowAds(activity)) {
            nativeAd.destroy();
            return;
        }
        AdRequestHolder.instance().hold(nativeAd);
        View container = activity.findViewById(R.id.ad_container);
        TextView headline = activity.findViewById(R.id.ad_headline);
        if (container != null && headline != null) {
            headline.setText(nativeAd.getHeadline());
            container.setVisibility(View.VISIBLE);
        }
    }
}
