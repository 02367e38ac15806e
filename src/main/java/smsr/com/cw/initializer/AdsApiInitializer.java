/*
 * Calls AdsAPI.initialize with the context and reports any Throwable to ErrorReporter instead of
 * letting it propagate; create always returns null and dependencies returns an empty list.
 */
package smsr.com.cw.initializer;

import android.content.Context;

import com.calldorado.ads.adsapi.AdsAPI;

import androidx.startup.Initializer;

import java.util.Collections;
import java.util.List;

import smsr.com.cw.ErrorReporter;

public class AdsApiInitializer implements Initializer<AdsAPI> {
    @Override
    public AdsAPI create(Context context) {
        try {
            AdsAPI.INSTANCE.initialize(context);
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
