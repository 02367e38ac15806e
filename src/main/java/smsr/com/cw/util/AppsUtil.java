package smsr.com.cw.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Asks the package manager about other apps (the manifest's queries name the ones asked about).
 */
public class AppsUtil {
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
