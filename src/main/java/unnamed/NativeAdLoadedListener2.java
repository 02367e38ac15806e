/*
 * Forwards each loaded native ad, together with the owner captured at construction, to
 * NativeAdOwner.handleNativeAdLoaded; it keeps no other state.
 */
package unnamed;

import com.google.android.gms.ads.nativead.NativeAd;

public final class NativeAdLoadedListener2 implements NativeAd.OnNativeAdLoadedListener {
    public final NativeAdOwner owner;

    public NativeAdLoadedListener2(NativeAdOwner nativeAdOwner) {
        this.owner = nativeAdOwner;
    }

    @Override // com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener
    public final void onNativeAdLoaded(NativeAd nativeAd) {
        NativeAdOwner.handleNativeAdLoaded(this.owner, nativeAd);
    }
}
