/*
 * Initializes Paper storage with the given context and reports any Exception to ErrorReporter;
 * create always returns null and dependencies returns an empty list.
 */
package smsr.com.cw.initializer;

import android.content.Context;

import androidx.startup.Initializer;

import io.paperdb.Paper;

import java.util.Collections;
import java.util.List;

import smsr.com.cw.ErrorReporter;

public class PaperInitializer implements Initializer<Paper> {
    @Override
    public Paper create(Context context) {
        try {
            Paper.init(context);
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
