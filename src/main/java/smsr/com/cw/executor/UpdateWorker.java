/*
 * Runs a one-off widget refresh off the calling thread, either for every widget of a given type or
 * for a given set of widget ids. The two schedule methods pack their argument into the request's
 * input data under separate keys and submit it, expedited on API levels above 29. doWork reads
 * both keys and acts on whichever is present. No unique name or policy is given, unlike the other
 * workers, so each call submits its own request. getForegroundInfoAsync supplies the notification
 * WorkManager needs when expedited work must run as a foreground service.
 */
package smsr.com.cw.executor;

import android.app.Notification;
import android.content.Context;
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

import config.AppConfig;
import futures.FutureUtils;
import notifications.NotificationHelper;
import utils.WidgetUpdater;

import smsr.com.cw.ErrorReporter;

public class UpdateWorker extends Worker
{
    public UpdateWorker(@NonNull Context context, @NonNull WorkerParameters workerParams)
    {
        super(context, workerParams);
    }

    /**
     * Only the type key is set, so doWork finds no ids array and skips the ids branch for this
     * request.
     */
    public static void scheduleWidgetUpdate(Context context, final int widgetType)
    {
        try
        {
            if (AppConfig.debug)
            {
                Log.d(UpdateWorker.class.getSimpleName(), "schedule started");
            }

            Data inputData = new Data.Builder()
                    .putInt("app_widget_type_key", widgetType)
                    .build();

            OneTimeWorkRequest req;
            // Above API 29 the request is expedited, with RUN_AS_NON_EXPEDITED_WORK_REQUEST
            // letting it run as regular work once the quota is exhausted.
            if (Build.VERSION.SDK_INT > 29)
            {
                req = new OneTimeWorkRequest.Builder(UpdateWorker.class)
                        .setInputData(inputData)
                        .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
                        .build();
            }
            else
            {
                req = new OneTimeWorkRequest.Builder(UpdateWorker.class)
                        .setInputData(inputData)
                        .build();
            }

            WorkManager.getInstance(context)
                    .enqueue(req);
        }
        catch (Exception e)
        {
            Log.e(UpdateWorker.class.getSimpleName(), "schedule", e);
        }
    }

    /**
     * Only the ids key is set, so doWork reads the type as its -1 default and skips the type
     * branch.
     */
    public static void scheduleWidgetIdsUpdate(Context context, int[] ids)
    {
        try
        {
            if (AppConfig.debug)
            {
                Log.d(UpdateWorker.class.getSimpleName(), "schedule started");
            }

            Data inputData = new Data.Builder()
                    .putIntArray("app_widget_ids_key", ids)
                    .build();

            OneTimeWorkRequest req;
            if (Build.VERSION.SDK_INT > 29)
            {
                req = new OneTimeWorkRequest.Builder(UpdateWorker.class)
                        .setInputData(inputData)
                        .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
                        .build();
            }
            else
            {
                req = new OneTimeWorkRequest.Builder(UpdateWorker.class)
                        .setInputData(inputData)
                        .build();
            }

            WorkManager.getInstance(context)
                    .enqueue(req);
        }
        catch (Exception e)
        {
            Log.e(UpdateWorker.class.getSimpleName(), "schedule", e);
        }
    }

    @NonNull
    @Override
    public Result doWork()
    {
        if (AppConfig.debug)
        {
            Log.d(UpdateWorker.class.getSimpleName(), "doWork");
        }

        Context context = getApplicationContext();

        try
        {
            int widgetType = getInputData().getInt("app_widget_type_key", -1);
            // A missing type yields the -1 default, and zero or negative values are skipped the
            // same way, so only positive types trigger a refresh.
            if (widgetType > 0)
            {
                WidgetUpdater.updateWidgets(context, widgetType);
            }

            int[] widgetIds = getInputData().getIntArray("app_widget_ids_key");
            // getIntArray returns null when the key is absent, which is how a type-only request
            // skips this branch.
            if (widgetIds != null)
            {
                WidgetUpdater.updateWidgetIds(context, widgetIds);
            }
        }
        catch (Exception e)
        {
            // Errors from either update are logged and reported rather than rethrown; an exception
            // in the type update also skips the ids update.
            Log.e(UpdateWorker.class.getSimpleName(), e.getMessage(), e);
            ErrorReporter.report(e);
        }

        return Result.success();
    }

    /**
     * Below API 31, WorkManager runs expedited work as a foreground service and calls this to get
     * its notification. Id 107399 differs from UpgradeWorker's, so the two workers do not share
     * one notification.
     */
    @NonNull
    @Override
    public ListenableFuture<ForegroundInfo> getForegroundInfoAsync()
    {
        Context context = this.getApplicationContext();

        Notification notification = NotificationHelper.getInstance(context).createForegroundNotification(context);

        ForegroundInfo myFg = new ForegroundInfo(107399, notification);

        return FutureUtils.immediate(myFg);
    }
}
