/*
 * Receives the outcome of one InterstitialAd.load started by InterstitialAdManager.loadAd and
 * feeds it back into that manager, through its fields or its static accessors. Success and failure
 * each raise their own ad counter, notify adCallback and adListener when they are set, and send a
 * dfp stat. Only success stores the ad, marks it loaded and starts the impression timer.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    final Context context;
    final InterstitialAdManager manager;

    InterstitialLoadCallback(InterstitialAdManager interstitialAdManager, Context context) {

        this.manager = interstitialAdManager;
        this.context = context;
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        InterstitialAdManager.setInterstitialAd(this.manager, interstitialAd);
        // The full-screen callback is attached before loaded becomes true, so any ad that showAd
        // can display already reports its displayed and closed events.
        interstitialAd.setFullScreenContentCallback(new FullScreenCallback(this));
        InterstitialAdManager.setLoaded(this.manager, true);
        this.manager.prefsManager.getAdCounters().setInterstitialLoaded(this.manager.prefsManager.getAdCounters().getInterstitialLoaded() + 1);
        Clog.info(InterstitialAdManager.getTag(), "Interstitial ready");
        if (this.manager.adCallback != null) {
            this.manager.adCallback.onSuccess(null);
        }
        if (this.manager.adListener != null) {
            this.manager.adListener.onLoaded();
        }
        InterstitialAdManager interstitialAdManager = this.manager;
        interstitialAdManager.sendStats(this.context, "ad_interstitial_loaded", "dfp", interstitialAdManager.adProfileModel == null ? "" : this.manager.adProfileModel.N(), interstitialAdManager.adProfileModel == null ? "" : this.manager.adProfileModel.V());

        // Starts the 1100 ms impression timer at load time; FullScreenCallback cancels it if the
        // ad is dismissed first.
        this.manager.startImpressionTimer();

        super.onAdLoaded(interstitialAd);
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        this.manager.prefsManager.getAdCounters().setInterstitialFailed(this.manager.prefsManager.getAdCounters().getInterstitialFailed() + 1);
        Clog.error(InterstitialAdManager.getTag(), "An errorcode : " + loadAdError.getMessage());
        if (this.manager.adCallback != null) {
            this.manager.adCallback.onFailure(loadAdError.getMessage());
        }
        if (this.manager.adListener != null) {
            this.manager.adListener.onFailed(loadAdError.getCode());
        }
        // loaded stays false from loadAd, so showAd returns false even if an earlier ad object is
        // still stored; the ad state is marked not ready as well.
        this.manager.prefsManager.getAdState().setInterstitialReady(false);

        InterstitialAdManager interstitialAdManager = this.manager;
        interstitialAdManager.sendStats(this.context, "ad_interstitial_failed", "dfp", interstitialAdManager.adProfileModel == null ? "" : this.manager.adProfileModel.N(), interstitialAdManager.adProfileModel == null ? "" : this.manager.adProfileModel.V());
        super.onAdFailedToLoad(loadAdError);
    }
}
