/*
 * Calls AdsAPI.j with the context and reports any Throwable to ErrorReporter instead of letting it
 * propagate; b always returns null and a returns an empty list.
 */
package smsr.com.cw.initializer;

import android.content.Context;

import com.calldorado.ads.adsapi.AdsAPI;

import g3.a_2;

import java.util.Collections;
import java.util.List;

import smsr.com.cw.ErrorReporter;

public class AdsApiInitializer implements a_2<AdsAPI> {
    @Override
    public AdsAPI b(Context context) {
        try {
            AdsAPI.j(context);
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
