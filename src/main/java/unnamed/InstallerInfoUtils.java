/*
 * Reads the installing package name from an InstallSourceInfo; the platform may return null.
 */
package unnamed;

import android.content.pm.InstallSourceInfo;

public abstract class InstallerInfoUtils{

    public static String getInstallerPackage(InstallSourceInfo installSourceInfo) {
        return installSourceInfo.getInstallingPackageName();
    }
}
