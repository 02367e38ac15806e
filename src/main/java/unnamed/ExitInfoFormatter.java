/*
 * Returns the string form of an ApplicationExitInfo record through its toString.
 */
package unnamed;

import android.app.ApplicationExitInfo;

public abstract class ExitInfoFormatter {
    public static String describeExitInfo(ApplicationExitInfo info) {
        return info.toString();
    }
}
