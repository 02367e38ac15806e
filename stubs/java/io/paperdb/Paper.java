/*
 * Stand-in for Paper (io.paperdb), a key-value storage library that no registry serves. The app
 * only starts it (PaperInitializer calls init); this keeps the application context and makes the
 * storage folder the library would use.
 */
package io.paperdb;

import android.content.Context;

import java.io.File;

public class Paper {
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
        new File(appContext.getFilesDir(), "io.paperdb").mkdirs();
    }
}
