/*
 * Looks up a package's install source through PackageManager.getInstallSourceInfo, an API 30 call
 * that throws NameNotFoundException for unknown packages.
 */
package unnamed;

import android.content.pm.InstallSourceInfo;
import android.content.pm.PackageManager;

public abstract class InstallSources {

    public static InstallSourceInfo installSourceOf(PackageManager manager, String packageSpec) throws PackageManager.NameNotFoundException {
        return manager.getInstallSourceInfo(packageSpec);
    }
}
