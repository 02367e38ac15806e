/*
 * Part of the stand-in for the app-updater library that the code calls under its R8 names (lf.*;
 * the library is not served: see README). Written from its callers: lf.b_2 reads the update feed
 * and tells lf.b_2.b_3 whether a newer version is listed; lf.e_2 counts the checks that found one;
 * lf.i_2 holds the show rule and opens the store.
 */
package lf;

import java.net.URL;

/** The update the feed lists: where to get it. */
public class f_2 {
    private final URL url;

    public f_2(URL url) {
        this.url = url;
    }

    public URL d() {
        return url;
    }
}
