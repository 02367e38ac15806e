/*
 * Native ad loaded listener bound to one GoogleNativeListAds instance; each loaded NativeAd is
 * passed, together with that instance, to GoogleNativeListAds.handleNativeAdLoaded.
 */
package unnamed;

import com.google.android.gms.ads.nativead.NativeAd;

import smsr.com.cw.ads.GoogleNativeListAds;

public final class NativeListAdLoadedListener implements NativeAd.OnNativeAdLoadedListener {
    public final GoogleNativeListAds listView;

    public NativeListAdLoadedListener(GoogleNativeListAds googleNativeListAds) {
        this.listView = googleNativeListAds;
    }

    @Override
    public final void onNativeAdLoaded(NativeAd nativeAd) {
        GoogleNativeListAds.handleNativeAdLoaded(this.listView, nativeAd);
    }
}
