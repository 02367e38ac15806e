/*
 * Refreshes widget types 3 and 4 about once a minute while the device is online, as a
 * self-renewing chain of one-off requests. scheduleWorker submits each request under the class
 * name with ExistingWorkPolicy.REPLACE. Normally it delays the request to one second past the next
 * minute; when immediate is true it submits with no delay, expedited on API 31 and later. doWork
 * refreshes and then schedules the next run only if online, so losing connectivity ends the chain
 * until MidnightUpdateWorker or another caller schedules it again.
 */
package smsr.com.cw.executor;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.OutOfQuotaPolicy;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import config.AppConfig;
import utils.NetworkUtil;
import utils.WidgetUpdater;

import smsr.com.cw.ErrorReporter;

public class MinuteUpdateWorker extends Worker
{
    public MinuteUpdateWorker(@NonNull Context context, @NonNull WorkerParameters workerParams)
    {
        super(context, workerParams);
    }

    public static void scheduleWorker(Context context, boolean immediate)
    {
        try
        {
            OneTimeWorkRequest req;

            if(!immediate)
            {
                //on next minute start widgets update and schedule next update
                Calendar now = Calendar.getInstance();
                Calendar cal = Calendar.getInstance();
                cal.set(Calendar.SECOND, 1);
                cal.set(Calendar.MILLISECOND, 0);
                // At 10:15:42.300 the target becomes 10:16:01.000, a delay of 18,700 ms. Any call
                // within a minute lands on second 1 of the following minute.
                cal.add(Calendar.MINUTE, 1);

                long milisLeft = cal.getTimeInMillis() - now.getTimeInMillis();

                req = new OneTimeWorkRequest.Builder(MinuteUpdateWorker.class)
                        .setInitialDelay(milisLeft, TimeUnit.MILLISECONDS)
                        .build();
            }
            else
            {
                if(Build.VERSION.SDK_INT < 31)
                {
                    req = new OneTimeWorkRequest.Builder(MinuteUpdateWorker.class)
                            .build();
                }
                else
                {
                    // RUN_AS_NON_EXPEDITED_WORK_REQUEST makes the request fall back to ordinary
                    // work, rather than fail, once the expedited quota is used up.
                    req = new OneTimeWorkRequest.Builder(MinuteUpdateWorker.class)
                            .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
                            .build();
                }
            }

            WorkManager.getInstance(context)
                    .enqueueUniqueWork(MinuteUpdateWorker.class.getSimpleName(), ExistingWorkPolicy.REPLACE, req);
        }
        catch(Exception e)
        {
            Log.e(MinuteUpdateWorker.class.getSimpleName(), "scheduleWorker", e);
        }
    }

    @NonNull
    @Override
    public Result doWork()
    {
        if (AppConfig.debug)
        {
            Log.d(MinuteUpdateWorker.class.getSimpleName(), "doWork");
        }

        Context context = getApplicationContext();

        boolean isOnline = NetworkUtil.isOnline(context);

        try
        {
            // Offline, nothing is refreshed, and no error path is taken either.
            if (isOnline)
            {
                WidgetUpdater.updateWidgets(context, 3);
                WidgetUpdater.updateWidgets(context, 4);
            }
        }
        catch (Exception e)
        {
            Log.e(MinuteUpdateWorker.class.getSimpleName(), e.getMessage(), e);
            ErrorReporter.report(e);
        }

        // This reuses the online state read before the refresh; offline, nothing is scheduled and
        // the chain stops here.
        if(isOnline)
        {
            scheduleWorker(context, false);
        }

        return Result.success();
    }
}
