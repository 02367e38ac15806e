/*
 * Handles full-screen events for a loaded interstitial. It reaches the InterstitialAdManager and
 * the Context through the InterstitialLoadCallback it was built from, and
 * InterstitialLoadCallback.onAdLoaded attaches one to each ad it receives. Showing the ad sends an
 * ad_interstitial_displayed stat and dismissing it sends ad_interstitial_closed. Both stats pass
 * N() and V() of the manager's profile model, and both handlers call the superclass last.
 */
package unnamed;

import com.google.android.gms.ads.FullScreenContentCallback;

class FullScreenCallback extends FullScreenContentCallback {
    final InterstitialLoadCallback loadCallback;

    FullScreenCallback(InterstitialLoadCallback interstitialLoadCallback) {
        this.loadCallback = interstitialLoadCallback;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Stops the impression timer that onAdLoaded started, so an ad dismissed within 1100 ms of
        // loading never sends its impression stat.
        if (InterstitialAdManager.getTimer(this.loadCallback.manager) != null) {
            InterstitialAdManager.getTimer(this.loadCallback.manager).cancel();
        }
        InterstitialLoadCallback interstitialLoadCallback = this.loadCallback;

        InterstitialAdManager interstitialAdManager = interstitialLoadCallback.manager;
        // A null adProfileModel is reported with empty values.
        interstitialAdManager.sendStats(interstitialLoadCallback.context, "ad_interstitial_closed", "dfp", interstitialAdManager.adProfileModel == null ? "" : interstitialAdManager.adProfileModel.N(), interstitialAdManager.adProfileModel == null ? "" : interstitialAdManager.adProfileModel.V());
        super.onAdDismissedFullScreenContent();
    }

    @Override
    public void onAdShowedFullScreenContent() {
        InterstitialLoadCallback interstitialLoadCallback = this.loadCallback;
        InterstitialAdManager interstitialAdManager = interstitialLoadCallback.manager;
        interstitialAdManager.sendStats(interstitialLoadCallback.context, "ad_interstitial_displayed", "dfp", interstitialAdManager.adProfileModel == null ? "" : interstitialAdManager.adProfileModel.N(), interstitialAdManager.adProfileModel == null ? "" : interstitialAdManager.adProfileModel.V());
        super.onAdShowedFullScreenContent();
    }
}
