package util;

import android.content.Context;
import android.content.SharedPreferences;

import cloud.BackupPrefs;
import smsr.com.cw.CdwApp;

/**
 * First-run state kept in the "app_state" preferences: whether the welcome wizard is done, how
 * many times the main screen was launched and whether its drawer preview was shown; and the time
 * of the last cloud backup, from which the next one exports.
 */
public final class BackupTimeProvider {
    private static final String WELCOME_DONE_KEY = "welcome_done";
    private static final String LAUNCH_COUNT_KEY = "launch_count";
    private static final String CHECKED_KEY = "drawer_checked";
    /** The cloud backup notice waits for this many launches, so a new user is not asked at once. */
    private static final int NOTIFY_AFTER_LAUNCHES = 3;

    private BackupTimeProvider() {
    }

    private static SharedPreferences prefs() {
        return CdwApp.getAppContext().getSharedPreferences("app_state", Context.MODE_PRIVATE);
    }

    public static boolean isWelcomeCompleted() {
        return prefs().getBoolean(WELCOME_DONE_KEY, false);
    }

    public static void setWelcomeCompleted() {
        prefs().edit().putBoolean(WELCOME_DONE_KEY, true).apply();
    }

    public static void recordLaunch() {
        SharedPreferences prefs = prefs();
        prefs.edit().putInt(LAUNCH_COUNT_KEY, prefs.getInt(LAUNCH_COUNT_KEY, 0) + 1).apply();
    }

    public static boolean shouldNotify() {
        return prefs().getInt(LAUNCH_COUNT_KEY, 0) >= NOTIFY_AFTER_LAUNCHES;
    }

    public static boolean hasChecked() {
        return prefs().getBoolean(CHECKED_KEY, false);
    }

    public static void markChecked() {
        prefs().edit().putBoolean(CHECKED_KEY, true).apply();
    }

    /** The time of the last finished backup, 0 before the first one. */
    public static long getBackupTime() {
        return BackupPrefs.getInstance().getLastSyncTime();
    }
}
