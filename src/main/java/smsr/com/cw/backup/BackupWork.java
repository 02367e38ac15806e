/*
 * Runs the same backup pipeline as BackupService, but as a WorkManager Worker whose outcome is a
 * Result value instead of a static running flag, so BackupService.isRunning never reflects this
 * work. Checks, remote-change processing, export, upload and the final bookkeeping happen in the
 * same order, and the finish broadcast still goes out on every path.
 */
package smsr.com.cw.backup;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.HashSet;

import config.AppConfig;
import util.BackupTimeProvider;
import cloud.BackupFileProcessor;
import cloud.BackupPrefs;
import cloud.BackupTransport;
import smsr.com.cw.ErrorReporter;
import broadcast.LocalBroadcast;

public class BackupWork extends Worker {

    private static String TAG = "BackupWork";

    public BackupWork(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public Result doWork() {
        if (AppConfig.debug) Log.d(TAG, "doWork");

        Context context = getApplicationContext();
        try {

            if (!BackupPrefs.getInstance().isEnabled()) {
                if (AppConfig.debug) Log.d(TAG, "Backup is not active");
                // A disabled backup or an inactive account returns Result.success(), the same value as a
                // completed pass, while failures later in the pipeline return Result.failure().
                return Result.success();
            }

            if (!BackupTransport.isAccountActive(context)) {
                Log.e(TAG, "User failed to activate!!!");
                return Result.success();
            }


            long backupTime = BackupTimeProvider.getBackupTime();

            // When the provider returns 0, the exporter's default set is used; otherwise the saved
            // accounts are used, and the same time becomes the export's since value.
            HashSet<String> set = backupTime == 0
                    ? BackupExporter.getDefaultSet(context)
                    : BackupPrefs.getInstance().getSelectedAccounts();

            StringBuilder responseBuilder = new StringBuilder();
            if (!BackupTransport.collectChanges(context, responseBuilder, backupTime)) {
                return Result.failure();
            }
            String remoteData = responseBuilder.toString();

            if (responseBuilder.length() != 0) {
                BackupFileProcessor p = new BackupFileProcessor();
                if (!p.parse(remoteData)) {
                    return Result.failure();
                }
                if (!p.process(context, set)) {
                    return Result.failure();
                }
            }

            BackupExporter exporter = new BackupExporter(context);
            exporter.setSince(backupTime);
            if (!exporter.export(set)) {
                Log.e(TAG, "Export failed");
                return Result.failure();
            }

            String outputPath = exporter.getOutputPath();
            if (AppConfig.debug) Log.d(TAG, outputPath);

            if (!BackupTransport.upload(context, outputPath)) {
                Log.e(TAG, "Upload failed");
                return Result.failure();
            }

            // Only a fully successful pass moves the recorded backup time forward.
            BackupPrefs.getInstance().recordBackupTime();
            BackupPrefs.getInstance().finishBackup();
            return Result.success();
        } catch (Exception e) {
            // After logging, control leaves the catch and reaches the final return below, so an
            // exception ends with Result.failure(), as the other failed steps do.
            Log.e(TAG, "onHandleIntent", e);
            ErrorReporter.report(e);
        } finally {
            // The finally block runs before any return value is handed back, so the broadcast goes
            // out ahead of the result on every path.
            Intent finishedIntent = new Intent("cdw.post.backup.finish.receiver");
            LocalBroadcast.getInstance(context).sendBroadcast(finishedIntent);
        }
        return Result.failure();
    }
}
