package ads;

import android.content.Context;

import smsr.com.cw.backup.AppBackupScheduler;

/**
 * The main screen's requests for a cloud sync after the user changed something (an edit, an
 * import, a theme or a purchase) or came back to it: each queues the automatic backup.
 */
public class SyncScheduler {
    private static final SyncScheduler instance = new SyncScheduler();

    public static SyncScheduler getInstance() {
        return instance;
    }

    public void scheduleSync(Context context) {
        AppBackupScheduler.schedule();
    }

    public void scheduleResumeSync(Context context, boolean adsDisabled) {
        AppBackupScheduler.schedule();
    }
}
