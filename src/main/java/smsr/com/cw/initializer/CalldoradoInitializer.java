/*
 * Calls Calldorado.l with the context and reports any Throwable to ErrorReporter so a failure
 * there cannot reach the caller; b always returns null and a returns an empty list.
 */
package smsr.com.cw.initializer;

import android.content.Context;

import com.calldorado.Calldorado;
import com.google.android.gms.ads.MobileAds;

import g3.a_2;

import java.util.Collections;
import java.util.List;

import smsr.com.cw.ErrorReporter;

public class CalldoradoInitializer implements a_2<MobileAds> {
    @Override
    public MobileAds b(Context context) {
        try {
            Calldorado.l(context);
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }

        return null;
    }

    @Override
    public List<Class<? extends a_2<?>>> a() {
        return Collections.emptyList();
    }

}
