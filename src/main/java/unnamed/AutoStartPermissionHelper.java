/*
 * Finds phones whose brand ships a vendor auto-start manager and sends the user to that screen.
 * shouldCheckAutoStart combines isAutoStartManufacturer with Calldorado config flags, a stored
 * counter and a time gate. buildAutoStartDialog raises that counter and builds a dialog whose
 * listener calls openAutoStartSettings. openAutoStartSettings picks a vendor method from
 * Build.BRAND, and that method starts an explicit component through startSettingsActivity. Each
 * vendor method first checks that the manager package is installed, and some try fallback
 * components in turn. The singleton from getInstance holds no fields, so calls share only the
 * Configs store.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import com.calldorado.CalldoradoApplication;
import com.calldorado.configs.Configs;
import com.calldorado.permissions.PermissionCheckActivity;
import com.calldorado.util.CustomizationUtil;

public final class AutoStartPermissionHelper {

  /**
   * Set once by getInstance; the constructor ignores its Context, so the singleton keeps no
   * reference to it.
   */
  private static AutoStartPermissionHelper instance = null;
  private static final String TAG = "uzG";


  /**
   * Private, so instances come only from getInstance; the context argument is never read.
   */
  private AutoStartPermissionHelper(Context context) {
  }

  /**
   * Static bridge through which the dialog's anonymous listener reaches the private
   * openAutoStartSettings.
   */
  static void runAutoStartSettings(AutoStartPermissionHelper autoStartPermissionHelper, Activity activity) {
    autoStartPermissionHelper.openAutoStartSettings(activity);
  }

  /**
   * Honor and Huawei open settings only below version 7. At 7 or higher, and for any brand not
   * listed, nothing is launched and no error is reported.
   */
  private void openAutoStartSettings(Activity activity) {
    String releaseVersion = Build.VERSION.RELEASE;
    Clog.debug(TAG, "getAutoStartPermission: " + releaseVersion);
    String manufacturer = Build.BRAND.toLowerCase();
    double version = 0.0d;
    // Parses the first two characters of the release, so "10" gives 10.0, "9.0" gives "9." which
    // is 9.0, and "7.1.1" gives 7.0. A one-character release is parsed whole.
    if (releaseVersion.length() > 1) {
      version = Double.parseDouble(releaseVersion.substring(0, 2));
    } else {
      version = Double.parseDouble(releaseVersion);
    }
    switch (manufacturer) {
      case "honor":
        if (version < 7.0d) {
          openHuaweiProtectSettings(activity);
          return;
        } else {
          return;
        }
      case "huawei":
        if (version < 7.0d) {
          openHuaweiSettingsLegacy(activity);
          return;
        } else {
          return;
        }
      case "letv":
        openLetvSettings(activity);
        return;
      case "oppo":
        openOppoSettings(activity);
        return;
      case "vivo":
        openVivoSettings(activity);
        return;
      case "xiaomi":
        openXiaomiSettings(activity);
        return;
      default:
        return;
    }
  }

  /**
   * Returns true only when Build.BRAND matches a listed vendor and that vendor's manager package
   * is installed. Honor and Huawei also need the parsed version below 7. Any exception, including
   * a failed parse, yields false.
   */
  public static boolean isAutoStartManufacturer(Context context) {
    int androidVersion;
    try {
      boolean isAutoStartManufacture = false;
      String manufacture = Build.BRAND.toLowerCase();
      String version = Build.VERSION.RELEASE;
      // Only the first character is parsed here, so "7.1" gives 7 and "12" gives 1. This differs
      // from the two-character parse in openAutoStartSettings.
      if (version.length() > 1) {
        androidVersion = Integer.parseInt(version.substring(0, 1));
      } else {
        androidVersion = Integer.parseInt(version);
      }
      Clog.debug(TAG, "Android version: " + androidVersion);
      switch (manufacture) {
        case "honor":
          if (isPackageInstalled(context, "com.huawei.systemmanager") && androidVersion < 7) {
            isAutoStartManufacture = true;
          }
          break;
        case "huawei":
          if (isPackageInstalled(context, "com.huawei.systemmanager") && androidVersion < 7) {
            isAutoStartManufacture = true;
          }
          break;
        case "letv":
          isAutoStartManufacture = isPackageInstalled(context, "com.letv.android.letvsafe");
          break;
        case "oppo":
          isAutoStartManufacture = isPackageInstalled(context, "com.coloros.safecenter");
          break;
        case "vivo":
          isAutoStartManufacture = isPackageInstalled(context, "com.iqoo.secure");
          break;
        case "xiaomi":
          isAutoStartManufacture = isPackageInstalled(context, "com.miui.securitycenter");
          break;
        default:
          isAutoStartManufacture = false;
          break;
      }
      return isAutoStartManufacture;
    } catch (Exception e) {
      Clog.debug(TAG, "isAutoStartManufacture: " + e.toString());
      return false;
    }
  }

  /**
   * Scans every installed application on each call and compares package names exactly, with case.
   */
  private static boolean isPackageInstalled(Context context, String str) {
    for (ApplicationInfo applicationInfo : context.getPackageManager().getInstalledApplications(0)) {
      if (applicationInfo.packageName.equals(str)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Starts the same ProtectActivity as openHuaweiProtectSettings, which serves Honor; here a
   * launch failure is written through Clog instead of printed.
   */
  private void openHuaweiSettingsLegacy(Activity activity) {
    if (isPackageInstalled(activity, "com.huawei.systemmanager")) {
      try {
        startSettingsActivity(activity, "com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity");
      } catch (Exception e) {
        Clog.debug(TAG, "autoStartHuawei: " + e.toString());
      }
    }
  }

  private void openHuaweiProtectSettings(Activity activity) {
    if (isPackageInstalled(activity, "com.huawei.systemmanager")) {
      try {
        startSettingsActivity(activity, "com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity");
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Runs if either package is present, then tries three components in order, each only if the one
   * before threw. A failure of the last is printed and swallowed.
   */
  private void openVivoSettings(Activity activity) {
    if (isPackageInstalled(activity, "com.iqoo.secure") || isPackageInstalled(activity, "com.vivo.permissionmanager")) {
      try {
        startSettingsActivity(activity, "com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.AddWhiteListActivity");
      } catch (Exception e) {
        e.printStackTrace();
        try {
          startSettingsActivity(activity, "com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity");
        } catch (Exception e2) {
          e2.printStackTrace();
          try {
            startSettingsActivity(activity, "com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.BgStartUpManager");
          } catch (Exception e3) {
            e3.printStackTrace();
          }
        }
      }
    }
  }

  /**
   * Same fallback chain as Vivo: two coloros components around one oppo.safe component, each tried
   * only after the one before threw.
   */
  private void openOppoSettings(Activity activity) {
    if (isPackageInstalled(activity, "com.coloros.safecenter") || isPackageInstalled(activity, "com.oppo.safe")) {
      try {
        startSettingsActivity(activity, "com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity");
      } catch (Exception e) {
        e.printStackTrace();
        try {
          startSettingsActivity(activity, "com.oppo.safe", "com.oppo.safe.permission.startup.StartupAppListActivity");
        } catch (Exception e2) {
          e2.printStackTrace();
          try {
            startSettingsActivity(activity, "com.coloros.safecenter", "com.coloros.safecenter.startupapp.StartupAppListActivity");
          } catch (Exception e3) {
            e3.printStackTrace();
          }
        }
      }
    }
  }

  private void openXiaomiSettings(Activity activity) {
    if (isPackageInstalled(activity, "com.miui.securitycenter")) {
      try {
        startSettingsActivity(activity, "com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity");
      } catch (Exception e) {
        Clog.debug(TAG, "autoStartXiaomi: " + e.toString());
      }
    }
  }

  private void openLetvSettings(Activity activity) {
    if (isPackageInstalled(activity, "com.letv.android.letvsafe")) {
      try {
        startSettingsActivity(activity, "com.letv.android.letvsafe", "com.letv.android.letvsafe.AutobootManageActivity");
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Any launch exception, such as ActivityNotFoundException for an absent component, is printed
   * and rethrown so the vendor methods can move to their next candidate. The rethrow compiles
   * without a throws clause because the try block can raise only unchecked exceptions.
   */
  private void startSettingsActivity(final Activity activity, String str, String str2) {
    try {
      Intent intent = new Intent();
      intent.setComponent(new ComponentName(str, str2));
      activity.startActivityForResult(intent, 154366743);

    } catch (Exception e) {
      e.printStackTrace();
      throw e;
    }
  }

  /**
   * Returns false unless the brand check, configs.a().R() and configs.b().j() are all true. Any
   * exception while reading config also yields false.
   */
  public static boolean shouldCheckAutoStart(Context context) {
    try {
      Configs configs = CalldoradoApplication.G(context).B();
      if (!isAutoStartManufacturer(context) || !configs.a().R() || !configs.b().j()) {
        // The fourth logged value, the READ_PHONE_STATE check, is only logged and has no effect on
        // the result.
        Clog.info(TAG, "shouldCheckAutoStart: We should NOT show autostart activity1: " + (!isAutoStartManufacturer(context)) + ", " + (!configs.a().R()) + ", " + (!configs.b().j()) + ", " + (!PermissionHelper.hasPermission(context, "android.permission.READ_PHONE_STATE")));
        return false;
      }
      Clog.info(TAG, "shouldCheckAutoStart: Last call detected " + (System.currentTimeMillis() - configs.a().i()) + "milli seconds ago");
      int autoStartCount = configs.a().F();
      // A zero from F() shows the dialog at once and stores the current time through x, so the
      // count and time limits below are skipped.
      if (autoStartCount == 0) {
        configs.a().x(System.currentTimeMillis());
        Clog.info(TAG, "shouldCheckAutoStart: We should show autostart activity on first time");
        return true;
      } else if (autoStartCount >= 5 || System.currentTimeMillis() - configs.a().i() <= 172800000 || !configs.b().A() || "0".compareTo(configs.b().M()) == 0) {
        Clog.info(TAG, "shouldCheckAutoStart: We should NOT show autostart activity2");
        return false;
      } else {
        Clog.info(TAG, "shouldCheckAutoStart: We should show autostart activity on timeout");
        return true;
      }
    } catch (Exception e) {
      return false;
    }
  }

  /**
   * Writes F()+1 back through w before building, so each built dialog counts toward the limit of 5
   * in shouldCheckAutoStart, whether or not it is shown. Returns null if config access or dialog
   * creation throws.
   */
  public Dialog buildAutoStartDialog(final Activity activity) {
    try {
      Configs configs = CalldoradoApplication.G(activity).B();
      configs.a().w(configs.a().F() + 1);
      return buildPermissionDialog(activity);
    } catch (Exception e) {
      Clog.debug(TAG, "buildCorrectNeedAutoStartPermissionDialog: " + e);
      return null;
    }
  }

  /**
   * Builds the dialog with CustomizationUtil.f, the brand message and the auto-start button text.
   * Listener b opens vendor settings, then dismisses. Listener a dismisses and casts the activity
   * to PermissionCheckActivity to call j0, so any other activity type throws ClassCastException
   * there. setCancelable(false) stops a back press from closing the dialog.
   */
  private Dialog buildPermissionDialog(final Activity activity) {
    Clog.debug(TAG, "requesting AutoStart permission");
    Dialog materialDialog = CustomizationUtil.f(activity, null, getDialogMessage(activity), AppStrings.getInstance(activity).autoStartButtonText, null, new CustomizationUtil.MaterialDialogListener() {

      @Override
      public void b(Dialog dialog) {
        runAutoStartSettings(AutoStartPermissionHelper.this, activity);
        dialog.dismiss();
      }

      @Override
      public void a(Dialog dialog) {
        Clog.debug(TAG, "callback no on delete info dialog  = cancel");
        dialog.dismiss();
        ((PermissionCheckActivity) activity).j0();
      }
    });
    materialDialog.setCancelable(false);
    return materialDialog;
  }

  /**
   * Huawei and Honor share autoStartMessageHuawei, while Letv and Oppo have their own messages.
   * Xiaomi, Vivo and any other brand get autoStartMessage. If reading the strings throws, a fixed
   * English text is returned.
   */
  private String getDialogMessage(Activity activity) {
    try {
      String manufacturer = Build.BRAND.toLowerCase();
      // 65535 is the largest char value and marks "no brand matched".
      char c = 65535;
      switch (manufacturer) {
        case "huawei":
          c = 0;
          break;
        case "xiaomi":
          c = 1;
          break;
        case "letv":
          c = 2;
          break;
        case "honor":
          c = 3;
          break;
        case "oppo":
          c = 4;
          break;
        case "vivo":
          c = 5;
          break;
      }
      if (c == 0) {
        return AppStrings.getInstance(activity).autoStartMessageHuawei;
      }
      if (c == 1) {
        return AppStrings.getInstance(activity).autoStartMessage;
      }
      if (c == 2) {
        return AppStrings.getInstance(activity).autoStartMessageLetv;
      }
      if (c == 3) {
        return AppStrings.getInstance(activity).autoStartMessageHuawei;
      }
      if (c == 4) {
        return AppStrings.getInstance(activity).autoStartMessageOppo;
      }
      if (c != 5) {
        return AppStrings.getInstance(activity).autoStartMessage;
      }
      return AppStrings.getInstance(activity).autoStartMessage;
    } catch (Exception e) {
      return "One last thing! Please scroll down to this app and enable “Autostart” in settings, for the app to run perfectly.";
    }
  }
  /**
   * Double-checked creation: the first check skips the lock once instance is set, and the second,
   * inside the lock, stops two racing threads from both constructing one.
   */
  public static AutoStartPermissionHelper getInstance(Context context) {
    if (instance == null) {
      synchronized (AutoStartPermissionHelper.class) {
        if (instance == null) {
          instance = new AutoStartPermissionHelper(context);
        }
      }
    }
    return instance;
  }
}
