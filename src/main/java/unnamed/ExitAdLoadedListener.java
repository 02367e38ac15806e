/*
 * Native ad loaded listener that keeps the GoogleNativeExitAd it was built for and passes it, with
 * each loaded NativeAd, to GoogleNativeExitAd.handleNativeAdLoaded.
 */
package unnamed;

import com.google.android.gms.ads.nativead.NativeAd;

import smsr.com.cw.ads.GoogleNativeExitAd;

public final class ExitAdLoadedListener implements NativeAd.OnNativeAdLoadedListener {
    public final GoogleNativeExitAd exitAd;

    public ExitAdLoadedListener(GoogleNativeExitAd googleNativeExitAd) {
        this.exitAd = googleNativeExitAd;
    }

    @Override
    public final void onNativeAdLoaded(NativeAd nativeAd) {
        GoogleNativeExitAd.handleNativeAdLoaded(this.exitAd, nativeAd);
    }
}
