/*
 * Part of the stand-in for the app-updater library that the code calls under its R8 names (lf.*;
 * the library is not served: see README). Written from its callers: lf.b_2 reads the update feed
 * and tells lf.b_2.b_3 whether a newer version is listed; lf.e_2 counts the checks that found one;
 * lf.i_2 holds the show rule and opens the store.
 */
package lf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.net.URL;

public final class i_2 {
    private i_2() {
    }

    /** True on every showEvery-th check that found an update, starting with the first (count 0). */
    public static boolean g(Integer successfulChecks, int showEvery) {
        return showEvery > 0 && successfulChecks % showEvery == 0;
    }

    /** Opens the update: the app's store page for GOOGLE_PLAY, else the URL from the feed. */
    public static void e(Context context, g_2 from, URL url) {
        Uri uri = from == g_2.GOOGLE_PLAY || url == null
                ? Uri.parse("market://details?id=" + context.getPackageName())
                : Uri.parse(url.toString());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Compares dotted version names number by number: "1.10" is newer than "1.9". */
    static boolean isNewer(String latest, String installed) {
        String[] a = latest.trim().split("\\.");
        String[] b = installed.trim().split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? leadingNumber(a[i]) : 0;
            int y = i < b.length ? leadingNumber(b[i]) : 0;
            if (x != y) {
                return x > y;
            }
        }
        return false;
    }

    private static int leadingNumber(String part) {
        int n = 0;
        for (int i = 0; i < part.length() && Character.isDigit(part.charAt(i)); i++) {
            n = n * 10 + (part.charAt(i) - '0');
        }
        return n;
    }
}
