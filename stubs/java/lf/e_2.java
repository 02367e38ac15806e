/*
 * Part of the stand-in for the app-updater library that the code calls under its R8 names (lf.*;
 * the library is not served: see README). Written from its callers: lf.b_2 reads the update feed
 * and tells lf.b_2.b_3 whether a newer version is listed; lf.e_2 counts the checks that found one;
 * lf.i_2 holds the show rule and opens the store.
 */
package lf;

import android.content.Context;
import android.content.SharedPreferences;

/** The count of update checks that found a newer version. */
public class e_2 {
    private static final String PREFS = "lf_updater";
    private static final String KEY_SUCCESSFUL_CHECKS = "successful_checks";
    private final SharedPreferences prefs;

    public e_2(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public Integer b() {
        return prefs.getInt(KEY_SUCCESSFUL_CHECKS, 0);
    }

    public void c(int count) {
        prefs.edit().putInt(KEY_SUCCESSFUL_CHECKS, count).apply();
    }
}
