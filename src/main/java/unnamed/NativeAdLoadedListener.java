/*
 * Native-ad load callback bound to one NativeAdHandler. Each loaded ad is passed, together with
 * that handler, to the static NativeAdHandler.onAdLoaded.
 */
package unnamed;

import com.google.android.gms.ads.nativead.NativeAd;

public final class NativeAdLoadedListener implements NativeAd.OnNativeAdLoadedListener {
    public final NativeAdHandler handler;

    @Override
    public final void onNativeAdLoaded(com.google.android.gms.ads.nativead.NativeAd nativeAd) {
        NativeAdHandler.onAdLoaded(this.handler, nativeAd);
    }

    public NativeAdLoadedListener(NativeAdHandler nativeAdHandler) {
        this.handler = nativeAdHandler;
    }
}
