/*
 * Reads the process id recorded in an ApplicationExitInfo entry.
 */
package unnamed;

import android.app.ApplicationExitInfo;

public abstract class ExitInfoPidReader {
    public static int getProcessId(ApplicationExitInfo info) {
        return info.getPid();
    }
}
