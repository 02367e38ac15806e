package smsr.com.cw.backup;

import androidx.work.Constraints;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import java.util.concurrent.TimeUnit;

import cloud.BackupPrefs;
import smsr.com.cw.CdwApp;

/**
 * Queues the automatic backup: one BackupWork pass, a few minutes after the last request and once
 * the network is up, so that a burst of changes is uploaded together. Only while automatic backup
 * is on.
 */
public class AppBackupScheduler {
    static final String WORK_NAME = "app_backup";
    private static final long DELAY_MINUTES = 5;

    public static void schedule() {
        if (!BackupPrefs.getInstance().isEnabled()) {
            return;
        }
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(BackupWork.class)
                .setInitialDelay(DELAY_MINUTES, TimeUnit.MINUTES)
                .setConstraints(new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .build();
        WorkManager.getInstance(CdwApp.getAppContext())
                .enqueueUniqueWork(WORK_NAME, ExistingWorkPolicy.REPLACE, request);
    }

    public static void cancel() {
        WorkManager.getInstance(CdwApp.getAppContext()).cancelUniqueWork(WORK_NAME);
    }
}
