/*
 * Performs a single full widget refresh, like the midnight job but without starting the minute
 * chain or re-arming itself. scheduleUpgrade submits one request keyed on the class name under
 * ExistingWorkPolicy.REPLACE, expedited on API levels above 29. doWork always refreshes types 2
 * and 1, and refreshes 3 and 4 only when online. getForegroundInfoAsync provides the notification
 * used if the expedited run has to become a foreground service.
 */
package smsr.com.cw.executor;

import android.app.Notification;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.ExistingWorkPolicy;
import androidx.work.ForegroundInfo;
import androidx.work.OneTimeWorkRequest;
import androidx.work.OutOfQuotaPolicy;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.common.util.concurrent.ListenableFuture;

import config.AppConfig;
import futures.FutureUtils;
import notifications.NotificationHelper;
import utils.NetworkUtil;
import utils.WidgetUpdater;

import smsr.com.cw.ErrorReporter;

public class UpgradeWorker extends Worker
{
    public UpgradeWorker(@NonNull Context context, @NonNull WorkerParameters workerParams)
    {
        super(context, workerParams);
    }

    public static void scheduleUpgrade(Context context)
    {
        try
        {
            if (AppConfig.debug)
            {
                Log.d(UpgradeWorker.class.getSimpleName(), "schedule started");
            }

            OneTimeWorkRequest req;
            // Above API 29 the request is expedited, falling back to regular work when the
            // expedited quota is exhausted.
            if (Build.VERSION.SDK_INT > 29)
            {
                req = new OneTimeWorkRequest.Builder(UpgradeWorker.class)
                        .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
                        .build();
            }
            else
            {
                req = new OneTimeWorkRequest.Builder(UpgradeWorker.class)
                        .build();
            }

            WorkManager.getInstance(context)
                    .enqueueUniqueWork(UpgradeWorker.class.getSimpleName(), ExistingWorkPolicy.REPLACE, req);
        }
        catch (Exception e)
        {
            Log.e(UpgradeWorker.class.getSimpleName(), "schedule", e);
        }
    }

    @NonNull
    @Override
    public Result doWork()
    {
        if (AppConfig.debug)
        {
            Log.d(UpgradeWorker.class.getSimpleName(), "doWork");
        }

        Context context = getApplicationContext();

        // Connectivity is checked once up front, so a change during the refresh does not alter
        // which types are updated.
        boolean isOnline = NetworkUtil.isOnline(context);

        try
        {
            WidgetUpdater.updateWidgets(context, 2);
            WidgetUpdater.updateWidgets(context, 1);

            if (isOnline)
            {
                WidgetUpdater.updateWidgets(context, 3);
                WidgetUpdater.updateWidgets(context, 4);
            }
        }
        catch (Exception e)
        {
            // An exception in any update skips the remaining types for this run. It is logged and
            // reported rather than rethrown.
            Log.e(UpgradeWorker.class.getSimpleName(), e.getMessage(), e);
            ErrorReporter.report(e);
        }

        return Result.success();
    }

    @NonNull
    @Override
    public ListenableFuture<ForegroundInfo> getForegroundInfoAsync()
    {
        Context context = this.getApplicationContext();

        Notification notification = NotificationHelper.getInstance(context).createForegroundNotification(context);

        // This worker uses its own notification id, 109399, distinct from UpdateWorker's 107399.
        ForegroundInfo myFg = new ForegroundInfo(109399, notification);

        return FutureUtils.immediate(myFg);
    }
}
