/*
 * Static helper that returns the resident set size recorded in an ApplicationExitInfo.
 */
package unnamed;

import android.app.ApplicationExitInfo;

public abstract class ApplicationExitInfoRss {
    public static long getRss(ApplicationExitInfo applicationExitInfo) {
        return applicationExitInfo.getRss();
    }
}
