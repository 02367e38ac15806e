/*
 * Initializes Paper storage with the given context and reports any Exception to ErrorReporter; b
 * always returns null and a returns an empty list.
 */
package smsr.com.cw.initializer;

import android.content.Context;

import g3.a_2;

import io.paperdb.Paper;

import java.util.Collections;
import java.util.List;

import smsr.com.cw.ErrorReporter;

public class PaperInitializer implements a_2<Paper> {
    @Override
    public Paper b(Context context) {
        try {
            Paper.init(context);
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
