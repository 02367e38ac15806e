/*
 * Loads and shows one Google Ad Manager interstitial for an ad profile model and records its life
 * as stats and ad counters. loadAd sets the ad unit, builds a request from URL-encoded targeting
 * pairs and comma-separated keywords, and hands an InterstitialLoadCallback to
 * InterstitialAd.load. On success that callback stores the ad, sets loaded and starts the
 * impression timer. The FullScreenCallback attached to the ad cancels that timer on dismissal.
 * showAd only works after a load has succeeded, so loadAd must run first and the callback must
 * arrive before showAd is called.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;

import com.calldorado.CalldoradoApplication;
import com.calldorado.ad.data_models.AdProfileModel;
import com.calldorado.stats.StatsReceiver;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class InterstitialAdManager extends BaseAdManager {
    private static final String TAG = "fUX";
    private InterstitialAd interstitialAd;
    private boolean loaded;
    /**
     * Impression timer. Each startImpressionTimer call replaces it, and FullScreenCallback reads
     * it through getTimer.
     */
    private CountDownTimer timer;

    public InterstitialAdManager(Context context, AdProfileModel profileModel, AdCallback callback) {
        this.context = context;
        this.adProfileModel = profileModel;
        this.adCallback = callback;
    }

    @Override
    public void destroy() {
        // Drops only the ad reference and leaves loaded unchanged; showAd still returns false
        // afterwards because the ad is null.
        interstitialAd = null;
        System.gc();
    }

    /**
     * Also stores a new requestId from CalldoradoApplication.G(context).s() as a side effect. Each
     * targeting value is URL-encoded as UTF-8 before it goes into the bundle, so a b is stored as
     * a+b.
     */
    private Bundle buildRequestBundle() {
        requestId = CalldoradoApplication.G(context).s();

        Bundle bundle = new Bundle();
        Hashtable targetingParamsTable = getTargetingParams();
        for (String key: (Set<String>)targetingParamsTable.keySet()) {
            try {
                String encodedValue = URLEncoder.encode((String) targetingParamsTable.get(key),"UTF-8");
                bundle.putString(key, encodedValue);
                Clog.debug(InterstitialAdManager.getTag(), "Tageting info: " + key + "="  + encodedValue);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

        }

        return bundle;
    }

    // The list holds alternating keys and values
    private Hashtable getTargetingParams() {
        Hashtable htable = new Hashtable();
        List strings = null;
        if (targetingParams != null) {
            strings = targetingParams.getTargetingList();
        }
        if (strings != null) {
            Iterator iterator = strings.iterator();
            while (iterator.hasNext()) {
                try {
                    // Reads two items per pass. The list [k1, v1, k2] stores k1=v1; on the next
                    // pass the second next() throws NoSuchElementException, which is caught, so k2
                    // is left out. A null key or value makes Hashtable throw NullPointerException,
                    // also caught, and that pair is skipped.
                    htable.put((String) iterator.next(), (String) iterator.next());
                } catch (Exception e) {
                    e.printStackTrace();
                }
             }
        }
        return htable;
    }
    /**
     * These static accessors let InterstitialLoadCallback and FullScreenCallback read the private
     * timer and set the loaded flag and the ad.
     */
    static CountDownTimer getTimer(InterstitialAdManager interstitialAdManager) {
        return interstitialAdManager.timer;
    }

    static void setLoaded(InterstitialAdManager interstitialAdManager, boolean loaded) {
        interstitialAdManager.loaded = loaded;
    }

    static void setInterstitialAd(InterstitialAdManager interstitialAdManager, InterstitialAd interstitialAd) {
        interstitialAdManager.interstitialAd = interstitialAd;
    }

    static String getTag() {
        return TAG;
    }
    @Override
    public void loadAd(Context context) {
        this.context = context;
        // Cleared before every request, and only InterstitialLoadCallback.onAdLoaded sets it back
        // to true, so showAd refuses to show until the new ad arrives.
        loaded = false;
        if (adProfileModel != null) {
            // When I(context) is true, Q receives a fixed ad unit string; otherwise it receives
            // N()'s current value.
            if (adProfileModel.I(context)) {
                adProfileModel.Q("ca-app-pub-3940256099942544/1033173712");
            } else {
                adProfileModel.Q(adProfileModel.N());
            }
            Clog.debug(TAG, "adProfileModel.getAdunitID() = " + adProfileModel.N());
        }

        InterstitialLoadCallback interstitialLoadCallback = new InterstitialLoadCallback(this, context);

        Bundle requestBundle = buildRequestBundle();

        AdManagerAdRequest.Builder builder = new AdManagerAdRequest.Builder();
        KeywordProvider.refresh(context);
        String adMobKeyWords = KeywordProvider.getKeywords(context);
        if (!TextUtils.isEmpty(adMobKeyWords)) {
            // Keywords are not trimmed: news, sports adds news and a leading-space sports. A
            // middle empty piece is added as an empty keyword, while split drops trailing empty
            // pieces.
            String[] keywords = adMobKeyWords.split(",");
            int length = keywords.length;
            for (int i = 0; i < length; i++) {
                builder.addKeyword(keywords[i]);
            }
        }
        builder.addNetworkExtrasBundle(AdMobAdapter.class, requestBundle);
        AdManagerAdRequest adRequest = builder.build();
        // Without a profile model or an ad unit from N(), the request is built but never sent, and
        // no stat or counter changes.
        if (adProfileModel != null && adProfileModel.N() != null) {
            Clog.debug(TAG, "loading DFP interstitial");
            InterstitialAd.load(context, adProfileModel.N(), adRequest, interstitialLoadCallback);
            StatsReceiver.c(context, adProfileModel, "ad_interstitial_requested", "dfp", adProfileModel == null ? "" : adProfileModel.N(), adProfileModel.V());
            prefsManager.getAdCounters().setInterstitialRequests(prefsManager.getAdCounters().getInterstitialRequests() + 1);
        }
    }

    @Override
    public boolean showAd() {
        // Shows the ad only when one is stored and loaded is true. The shown counter is raised
        // before show, and the stored context must be an Activity because it is cast here.
        InterstitialAd ad = interstitialAd;
        if (ad != null) {
            Clog.debug(TAG, "Trying to display interstitial");
            if (loaded) {
                Clog.debug(TAG, "Displaying loaded interstitial");
                prefsManager.getAdCounters().setInterstitialShown(prefsManager.getAdCounters().getInterstitialShown() + 1);
                ad.show((Activity) context);
                return true;
            }
            Clog.warn(TAG, "Interstitial not loaded");
            return false;
        }
        Clog.warn(TAG, "Can't display interstitial because it is null");
        return false;
    }

    @Override
    public boolean isNativeAd() {
        return false;
    }

    @Override
    public void cancelTimers() {
        CountDownTimer countDownTimer = timer;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Started by InterstitialLoadCallback.onAdLoaded. If nothing cancels it within 1100 ms,
     * onFinish sends ad_interstitial_impression; the 100 ms ticks do nothing. Both cancelTimers
     * and a dismissal stop it.
     */
    public void startImpressionTimer() {
        timer = new CountDownTimer(1100, 100) {
            @Override
            public void onFinish() {
                sendStats(context, "ad_interstitial_impression", "dfp", adProfileModel == null ? "" : adProfileModel.N(), adProfileModel.V());
            }

            @Override
            public void onTick(long millisUntilFinished) {

            }
        }.start();
    }
}
