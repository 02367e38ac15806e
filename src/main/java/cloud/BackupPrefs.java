package cloud;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

import smsr.com.cw.CdwApp;

/**
 * The cloud backup settings, kept in the "cloud_backup_prefs" preferences: the chosen account, the
 * automatic-backup flag, the time of the last completed backup, whether one ever completed, and
 * the guids of the countdowns added since then, which the next pass uploads.
 */
public class BackupPrefs {
    static final String PREFS = "cloud_backup_prefs";
    private static final String ACCOUNT_EMAIL = "account_email";
    private static final String ENABLED = "backup_enabled";
    private static final String LAST_SYNC_TIME = "last_sync_time";
    private static final String BACKED_UP = "cloud_backed_up";
    private static final String GUIDS = "pending_guids";

    private static final BackupPrefs instance = new BackupPrefs();

    public static BackupPrefs getInstance() {
        return instance;
    }

    private SharedPreferences prefs() {
        return CdwApp.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public String getAccountEmail() {
        return prefs().getString(ACCOUNT_EMAIL, "");
    }

    public void setAccountEmail(String email) {
        prefs().edit().putString(ACCOUNT_EMAIL, email).apply();
    }

    /**
     * The name the drawer shows for the backup: the account's email, empty without one.
     */
    public String getSyncName() {
        return getAccountEmail();
    }

    public boolean isEnabled() {
        return prefs().getBoolean(ENABLED, false);
    }

    public void setEnabled(boolean enabled) {
        prefs().edit().putBoolean(ENABLED, enabled).apply();
    }

    public long getLastSyncTime() {
        return prefs().getLong(LAST_SYNC_TIME, 0);
    }

    public void recordBackupTime() {
        prefs().edit().putLong(LAST_SYNC_TIME, System.currentTimeMillis()).apply();
    }

    public boolean isCloudBackedUp() {
        return prefs().getBoolean(BACKED_UP, false);
    }

    /**
     * Ends a successful pass: marks the data as backed up and forgets the guids it uploaded.
     */
    public void finishBackup() {
        prefs().edit().putBoolean(BACKED_UP, true).remove(GUIDS).apply();
    }

    public void addGuid(String guid) {
        HashSet<String> guids = getSelectedAccounts();
        guids.add(guid);
        prefs().edit().putStringSet(GUIDS, guids).apply();
    }

    /**
     * The guids added since the last completed backup; a pass uploads these records and keeps
     * them when the server sends older copies.
     */
    public HashSet<String> getSelectedAccounts() {
        Set<String> guids = prefs().getStringSet(GUIDS, null);
        return guids == null ? new HashSet<String>() : new HashSet<>(guids);
    }
}
