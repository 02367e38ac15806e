/*
 * Runs one cloud backup pass as queued background work. It checks that backup is enabled and the
 * account is active, then pulls remote changes since the last backup time and applies them. It
 * then exports local data, uploads the export and records the new backup time. A static flag
 * reports whether a pass is in progress, and every pass, however it ends, broadcasts the finish
 * action that BackupSetupActivity listens for.
 */
package smsr.com.cw.backup;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.core.app.JobIntentService;

import java.util.HashSet;

import config.AppConfig;
import util.BackupTimeProvider;
import cloud.BackupFileProcessor;
import cloud.BackupPrefs;
import cloud.BackupTransport;
import smsr.com.cw.ErrorReporter;
import broadcast.LocalBroadcast;

public class BackupService extends JobIntentService {
    private static final String TAG = "BackupService";

    /**
     * Set at the start of onHandleWork and cleared in its finally block; only this class writes
     * it.
     */
    private static boolean running;

    public static boolean isRunning() {
        return running;
    }

    public static void startBackup(Context context) {
        // The Intent carries no extras and onHandleWork never reads it, so every call queues the
        // same full pass.
        enqueueWork(context, BackupService.class, 1021, new Intent());
    }

    @Override
    protected void onHandleWork(Intent intent) {
        if (AppConfig.debug) Log.d(TAG, "onHandleWork");

        Context context = getApplicationContext();
        try {
            running = true;

            if (!BackupPrefs.getInstance().isEnabled()) {
                if (AppConfig.debug) Log.d(TAG, "Backup is not active");
                return;
            }

            if (!BackupTransport.isAccountActive(context)) {
                Log.e(TAG, "User failed to activate!!!");
                return;
            }


            long backupTime = BackupTimeProvider.getBackupTime();

            // When the provider returns 0, the exporter's default set is used; any other value
            // uses the accounts selected in BackupPrefs, and the same value later bounds the
            // export through setSince.
            HashSet<String> set = backupTime == 0
                    ? BackupExporter.getDefaultSet(context)
                    : BackupPrefs.getInstance().getSelectedAccounts();

            StringBuilder responseBuilder = new StringBuilder();
            if (!BackupTransport.collectChanges(context, responseBuilder, backupTime)) {
                return;
            }
            String remoteData = responseBuilder.toString();

            // An empty response skips parsing and processing but still goes on to export and
            // upload.
            if (responseBuilder.length() != 0) {
                BackupFileProcessor p = new BackupFileProcessor();
                if (!p.parse(remoteData)) {
                    return;
                }
                if (!p.process(context, set)) {
                    return;
                }
            }

            BackupExporter exporter = new BackupExporter(context);
            exporter.setSince(backupTime);
            if (!exporter.export(set)) {
                Log.e(TAG, "Export failed");
                return;
            }

            String outputPath = exporter.getOutputPath();
            if (AppConfig.debug) Log.d(TAG, outputPath);

            if (!BackupTransport.upload(context, outputPath)) {
                Log.e(TAG, "Upload failed");
                return;
            }

            // Reached only when every step succeeded; any early return leaves the recorded backup
            // time unchanged, so the next pass starts from the same point.
            BackupPrefs.getInstance().recordBackupTime();
            BackupPrefs.getInstance().finishBackup();

        } catch (Exception e) {
            Log.e(TAG, "onHandleIntent", e);
            ErrorReporter.report(e);
        } finally {
            // Runs on every exit, including early returns and caught exceptions, so a registered
            // finish receiver always learns the pass ended and running is reset.
            Intent finishedIntent = new Intent("cdw.post.backup.finish.receiver");
            LocalBroadcast.getInstance(context).sendBroadcast(finishedIntent);
            running = false;
        }
    }


}
