/*
 * WorkManager worker that reschedules all notification alarms, the API 23 and up counterpart of
 * NotificationService's start-all branch. scheduleWork copies the cancel and boot flags from the
 * intent into the work's input data and enqueues one-time work. doWork reads them back and applies
 * the same once-per-boot guard, using the same preference file and key, so both paths share one
 * record of the last run.
 */
package smsr.com.cw.notifications;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.util.Log;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import alerts.NotificationAlarms;
import config.AppConfig;
import smsr.com.cw.ErrorReporter;

public class NotificationsWork extends Worker {

    /**
     * Intent extra keys also read by NotificationService. START_ALL_ALARMS_KEY is not copied into
     * the work data because enqueuing this worker already implies it.
     */
    public static final String START_ALL_ALARMS_KEY = "start_all_alarms_key";
    public static final String CANCEL_ALL_ALARMS_KEY = "cancel_all_alarms_key";
    public static final String BOOT_RESCHEDULE_KEY = "boot_reschedule_key";

    public NotificationsWork(Context context, WorkerParameters params) {
        super(context, params);
    }

    public static void scheduleWork(Context context, Intent i) {
        try {
            if (AppConfig.debug) Log.d("NotificationsWork", "schedule started");

            boolean cancelAllAlarms = i.getBooleanExtra(CANCEL_ALL_ALARMS_KEY, false);
            boolean bootReschedule = i.getBooleanExtra(BOOT_RESCHEDULE_KEY, false);

            Data data = new Data.Builder()
                    .putBoolean(CANCEL_ALL_ALARMS_KEY, cancelAllAlarms)
                    .putBoolean(BOOT_RESCHEDULE_KEY, bootReschedule)
                    .build();

            OneTimeWorkRequest oneTimeWorkRequest = new OneTimeWorkRequest.Builder(NotificationsWork.class)
                    .setInputData(data)
                    .build();

            WorkManager.getInstance(context).enqueue(oneTimeWorkRequest);

        } catch (Throwable e) {
            // Failures here are only logged, not sent to ErrorReporter.
            Log.e("NotificationsWork", "schedule", e);
        }
    }

    @Override
    public Result doWork() {
        if (AppConfig.debug) Log.d("NotificationsWork", "doWork");

        try {

            Data inputData = getInputData();
            boolean cancelAllAlarms = inputData.getBoolean(CANCEL_ALL_ALARMS_KEY, false);
            boolean bootReschedule = inputData.getBoolean(BOOT_RESCHEDULE_KEY, false);

            SharedPreferences notificationServicePref = getApplicationContext().getSharedPreferences("notification_service_pref", 0);

            //Prevent firing twice
            long currentTimeMillis = System.currentTimeMillis();

            // Same guard as NotificationService: a boot request is skipped when last_set_time_key
            // was written after the current boot, which keeps a boot reschedule from running
            // twice.
            if (!bootReschedule || (currentTimeMillis - notificationServicePref.getLong("last_set_time_key", 0) >= SystemClock.elapsedRealtime())) {
                SharedPreferences.Editor editor = notificationServicePref.edit();
                editor.putLong("last_set_time_key", currentTimeMillis);
                editor.apply();
                NotificationAlarms.startAllAlarms(cancelAllAlarms);
            } else {
                // Skipped and completed runs return the same Result.success() value.
                return Result.success();
            }

        } catch (Exception e) {
            Log.e("NotificationsWork", "onHandleIntent", e);
            ErrorReporter.report(e);
        }

        return Result.success();
    }
}
