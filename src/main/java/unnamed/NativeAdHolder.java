/*
 * Base class for native ad holders. Subclasses bind an ad and clear it. adView, which getAdView
 * returns, is never assigned here and stays null until a subclass sets it.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

public abstract class NativeAdHolder {
	protected Context context;

	protected NativeAdView adView;

	public NativeAdHolder(Context context) {
		this.context = context;
	}

	protected abstract void bindNativeAd(NativeAd nativeAd);

	protected abstract void clearAd();

	protected NativeAdView getAdView() {
		return adView;
	}
}
