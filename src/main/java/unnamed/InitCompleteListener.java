/*
 * Listener for the Mobile Ads SDK's initialization-complete callback; it passes the
 * InitializationStatus unchanged to AdNetworkInitializer.logGoogleInitStatus and does nothing
 * else.
 */
package unnamed;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class InitCompleteListener implements OnInitializationCompleteListener {
    @Override
    public final void onInitializationComplete(InitializationStatus status) {
        AdNetworkInitializer.logGoogleInitStatus(status);
    }
}
