/*
 * Calls Calldorado.l with the context, hands it the after-call view, and reports any Throwable to ErrorReporter so a failure
 * there cannot reach the caller; create always returns null and dependencies returns an empty
 * list.
 */
package smsr.com.cw.initializer;

import android.content.Context;

import com.calldorado.Calldorado;
import com.google.android.gms.ads.MobileAds;

import androidx.startup.Initializer;

import java.util.Collections;
import java.util.List;

import smsr.com.cw.AfterCallCustomView;
import smsr.com.cw.ErrorReporter;

public class CalldoradoInitializer implements Initializer<MobileAds> {
    @Override
    public MobileAds create(Context context) {
        try {
            Calldorado.l(context);
            Calldorado.setAftercallCustomView(context, new AfterCallCustomView(context));
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }

        return null;
    }

    @Override
    public List<Class<? extends Initializer<?>>> dependencies() {
        return Collections.emptyList();
    }

}
