/*
 * Starts the Google Mobile Ads SDK with the application context and ignores the status handed to
 * the completion callback. Only Exception is caught and reported, so Errors still propagate. b
 * always returns null and a returns an empty list.
 */
package smsr.com.cw.initializer;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;

import g3.a_2;

import java.util.Collections;
import java.util.List;

import smsr.com.cw.ErrorReporter;

public class AdsInitializer implements a_2<MobileAds> {

    public AdsInitializer() {

    }

    private static void handleInitializationStatus(InitializationStatus initializationStatus) {
        // Nothing to do once the ads SDK has finished initializing.
    }

    @Override
    public MobileAds b(Context context) {
        try {
            MobileAds.initialize(context.getApplicationContext(),
                    initializationStatus -> handleInitializationStatus(initializationStatus));
        } catch (Exception e) {
            ErrorReporter.report(e);
        }

        return null;
    }

    @Override
    public List<Class<? extends a_2<?>>> a() {
        return Collections.emptyList();
    }

}
