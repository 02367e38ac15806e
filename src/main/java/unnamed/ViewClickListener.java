/*
 * Click listener that holds a Context and, on each click, passes it with the clicked view to
 * ApplovinNativeAd.NativeAdEventListener.openAppLovinSite.
 */
package unnamed;

import android.content.Context;
import android.view.View;

public final class ViewClickListener implements View.OnClickListener {
    public final Context context;

    public ViewClickListener(Context context2) {
        this.context = context2;
    }

    @Override
    public final void onClick(View view) {
        ApplovinNativeAd.NativeAdEventListener.openAppLovinSite(this.context, view);
    }
}
