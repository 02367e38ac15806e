/*
 * WorkManager worker that shows a single notification. scheduleWork copies the notification id and
 * countdown guid from an intent into the work's input data and enqueues it, as expedited work on
 * newer versions. doWork rebuilds an equivalent intent and passes it to
 * NotificationAlarms.showNotification, the same call NotificationService makes on older versions.
 * getForegroundInfoAsync supplies the notification used if WorkManager runs this work in the
 * foreground.
 */
package smsr.com.cw.notifications;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ForegroundInfo;
import androidx.work.OneTimeWorkRequest;
import androidx.work.OutOfQuotaPolicy;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.common.util.concurrent.ListenableFuture;

import alerts.NotificationAlarms;
import config.AppConfig;
import futures.FutureUtils;
import notifications.NotificationHelper;
import smsr.com.cw.ErrorReporter;

public class ShowNotificationWorker extends Worker {

    public ShowNotificationWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    public static void scheduleWork(Context context, Intent intent) {
        try {
            if (AppConfig.debug) Log.d("ShowNotificationWorker", "schedule started");

            // A missing id defaults to 0 and a missing guid stays null; both are copied as they
            // are.
            int notificationId = intent.getIntExtra("notification_id_key", 0);
            String countdownGuid = intent.getStringExtra("countdown_guid_key");

            Data data = new Data.Builder()
                    .putInt("notification_id_key", notificationId)
                    .putString("countdown_guid_key", countdownGuid)
                    .build();

            OneTimeWorkRequest oneTimeWorkRequest;

            // Q is API 29, so only API 30 and up request expedited work. When the expedited quota
            // is used up, the request runs as ordinary work instead of being rejected.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                oneTimeWorkRequest = new OneTimeWorkRequest.Builder(ShowNotificationWorker.class)
                        .setInputData(data)
                        .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
                        .build();
            } else {
                oneTimeWorkRequest = new OneTimeWorkRequest.Builder(ShowNotificationWorker.class)
                        .setInputData(data)
                        .build();
            }

            WorkManager.getInstance(context).enqueue(oneTimeWorkRequest);

        } catch (Exception e) {
            Log.e("ShowNotificationWorker", "schedule", e);
        }
    }

    @Override
    public Result doWork() {
        if(AppConfig.debug) Log.d("ShowNotificationWorker", "doWork");

        try {
            Data inputData = getInputData();
            int id = inputData.getInt("notification_id_key", 0);
            String guid = inputData.getString("countdown_guid_key");

            // Rebuilding an intent with the same extra keys gives showNotification one input shape
            // from both this worker and the JobIntentService path.
            Intent i = new Intent();
            i.putExtra("notification_id_key", id);
            i.putExtra("countdown_guid_key", guid);

            NotificationAlarms.showNotification(i);

        } catch (Throwable e) {
            // Throwable is caught so any failure is reported and the worker still returns
            // normally.
            Log.e("ShowNotificationWorker", e.getMessage(), e);
            ErrorReporter.report(e);
        }

        return Result.success();
    }

    @NonNull
    @Override
    public ListenableFuture<ForegroundInfo> getForegroundInfoAsync() {
        Context context = getApplicationContext();
        // The foreground notification is built on each request and always uses the same fixed id.
        Notification notification = NotificationHelper.getInstance(context).createForegroundNotification(context);
        return FutureUtils.immediate(new ForegroundInfo(107413, notification));
    }

}
