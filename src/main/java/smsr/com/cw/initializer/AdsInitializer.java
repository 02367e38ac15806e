/*
 * Starts the Google Mobile Ads SDK with the application context and ignores the status handed to
 * the completion callback. Only Exception is caught and reported, so Errors still propagate.
 * create always returns null and dependencies returns an empty list.
 */
package smsr.com.cw.initializer;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;

import androidx.startup.Initializer;

import java.util.Collections;
import java.util.List;

import smsr.com.cw.ErrorReporter;
import unnamed.AdsInitializationListener;

public class AdsInitializer implements Initializer<MobileAds> {

    public AdsInitializer() {

    }

    public static void handleInitializationStatus(InitializationStatus initializationStatus) {
        // Nothing to do once the ads SDK has finished initializing.
    }

    @Override
    public MobileAds create(Context context) {
        try {
            MobileAds.initialize(context.getApplicationContext(), new AdsInitializationListener());
        } catch (Exception e) {
            ErrorReporter.report(e);
        }

        return null;
    }

    @Override
    public List<Class<? extends Initializer<?>>> dependencies() {
        return Collections.emptyList();
    }

}
