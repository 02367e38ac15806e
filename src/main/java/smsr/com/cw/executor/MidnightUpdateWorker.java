/*
 * Refreshes the app's widgets once a day just after midnight and keeps that daily run going by
 * re-arming itself. schedule computes the delay to the next 00:00:05 and submits a one-off
 * request for this worker, keyed on its class name under ExistingWorkPolicy.REPLACE. doWork always
 * refreshes widget types 2 and 1, and refreshes types 3 and 4 only when online. It may then start
 * the per-minute MinuteUpdateWorker chain and finally calls schedule again, so every run
 * books the next one.
 */
package smsr.com.cw.executor;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import config.AppConfig;
import utils.NetworkUtil;
import utils.WidgetUpdater;

import smsr.com.cw.ErrorReporter;
import smsr.com.cw.TimeUpdateService;

public class MidnightUpdateWorker extends Worker
{
    public MidnightUpdateWorker(@NonNull Context context, @NonNull WorkerParameters workerParams)
    {
        super(context, workerParams);
    }

    public static void schedule(Context context)
    {
        //at midnight start widgets update and schedule next update
        try
        {
            Calendar now = Calendar.getInstance();
            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.HOUR_OF_DAY, 0);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 5);
            cal.set(Calendar.MILLISECOND, 0);
            // Adding a day after zeroing the clock always targets tomorrow's 00:00:05. For a call
            // at 22:30:00 the delay is 1 h 30 min 5 s, or 5,405,000 ms; a call at 00:00:02 waits
            // about a day rather than 3 seconds.
            cal.add(Calendar.DATE, 1);

            long milisLeft = cal.getTimeInMillis() - now.getTimeInMillis();
            OneTimeWorkRequest req = new OneTimeWorkRequest.Builder(MidnightUpdateWorker.class)
                    .setInitialDelay(milisLeft, TimeUnit.MILLISECONDS)
                    .build();
            WorkManager.getInstance(context)
                    .enqueueUniqueWork(MidnightUpdateWorker.class.getSimpleName(), ExistingWorkPolicy.REPLACE, req);
        }
        catch(Exception e)
        {
            // Failures are only logged, so a call that throws here books no next run.
            Log.e(MidnightUpdateWorker.class.getSimpleName(), "schedule", e);
        }
    }

    @NonNull
    @Override
    public Result doWork()
    {
        if (AppConfig.debug)
        {
            Log.d(MidnightUpdateWorker.class.getSimpleName(), "doWork");
        }

        Context context = getApplicationContext();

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

            // The minute chain is started only when online and when TimeUpdateService reports it
            // is not running. MinuteUpdateWorker stops rescheduling itself while offline, so this
            // is the daily point where it gets restarted.
            if(isOnline && !TimeUpdateService.isRunning())
            {
                //start scheduling every minute updates
                MinuteUpdateWorker.scheduleWorker(context, false);
            }
        }
        catch (Exception e)
        {
            Log.e(MidnightUpdateWorker.class.getSimpleName(), e.getMessage(), e);
            ErrorReporter.report(e);
        }

        // Placed outside the try, the re-arm happens even when a widget refresh threw, so one
        // failure does not end the daily cycle.
        schedule(context);

        return Result.success();
    }
}
