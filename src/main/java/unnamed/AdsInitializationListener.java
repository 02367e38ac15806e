/*
 * Bridges the Google Mobile Ads initialization-complete callback to
 * AdsInitializer.handleInitializationStatus, passing the reported status through unchanged; it
 * keeps no state, so one instance can be reused.
 */
package unnamed;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import smsr.com.cw.initializer.AdsInitializer;

public final class AdsInitializationListener implements OnInitializationCompleteListener {
    @Override
    public final void onInitializationComplete(InitializationStatus initializationStatus) {
        AdsInitializer.handleInitializationStatus(initializationStatus);
    }
}
