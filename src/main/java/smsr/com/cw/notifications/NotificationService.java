/*
 * Routes notification work. runThisService hands an intent to one of two WorkManager workers or,
 * on Android 5.1 and older, to JobIntentService under this class, and onHandleWork handles intents that
 * arrive that way. An intent without the start-all flag shows one notification. One with the flag
 * reschedules every alarm, behind a boot-time guard kept in the notification_service_pref
 * preferences so a boot reschedule runs once per boot.
 */
package smsr.com.cw.notifications;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import alerts.NotificationAlarms;
import config.AppConfig;
import smsr.com.cw.ErrorReporter;

public class NotificationService extends JobIntentService {

    /**
     * Sets all three flags, so the intent takes the start-all route, passes true as
     * cancelAllAlarms and is subject to the once-per-boot guard.
     */
    public static void bootReschedule(Context context) {
        Log.d("NotificationService", "bootReschedule called");
        Intent i = new Intent();
        i.putExtra(NotificationsWork.START_ALL_ALARMS_KEY, true);
        i.putExtra(NotificationsWork.CANCEL_ALL_ALARMS_KEY, true);
        i.putExtra(NotificationsWork.BOOT_RESCHEDULE_KEY, true);
        runThisService(context, i);
    }

    public static void runThisService(Context context, Intent i) {
        try {
            // LOLLIPOP_MR1 is API 22, so API 23 and up go through WorkManager. Throwable is
            // caught, so a scheduling failure never reaches the caller.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                if (!i.getBooleanExtra(NotificationsWork.START_ALL_ALARMS_KEY, false)) {
                    ShowNotificationWorker.scheduleWork(context, i);
                } else {
                    NotificationsWork.scheduleWork(context, i);
                }
            } else {
                JobIntentService.enqueueWork(context, NotificationService.class, 1001, i);
            }
        } catch (Throwable e) {
            Log.e("NotificationService", "runThisService", e);
            ErrorReporter.report(e);
        }
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {

        if (AppConfig.debug) Log.d("NotificationService", "onHandleWork");
        try {

            boolean startAllAlarms = intent.getBooleanExtra(NotificationsWork.START_ALL_ALARMS_KEY, false);
            boolean cancelAllAlarms = intent.getBooleanExtra(NotificationsWork.CANCEL_ALL_ALARMS_KEY, false);
            boolean bootReschedule = intent.getBooleanExtra(NotificationsWork.BOOT_RESCHEDULE_KEY, false);

            if (!startAllAlarms) {
                NotificationAlarms.showNotification(intent);
            } else {
                SharedPreferences notificationServicePref = getSharedPreferences("notification_service_pref", 0);

                //Prevent firing twice
                long currentTimeMillis = System.currentTimeMillis();

                // Non-boot requests always run. A boot request runs only if the stored time is at
                // least elapsedRealtime ago, meaning before this boot. Example: booted 60000 ms
                // ago and last set 600000 ms ago passes; last set 30000 ms ago is skipped.
                if (!bootReschedule || (currentTimeMillis - notificationServicePref.getLong("last_set_time_key", 0) >= SystemClock.elapsedRealtime())) {
                    SharedPreferences.Editor editor = notificationServicePref.edit();
                    editor.putLong("last_set_time_key", currentTimeMillis);
                    editor.apply();
                    NotificationAlarms.startAllAlarms(cancelAllAlarms);
                }
            }
        } catch (Exception e) {
            Log.e("NotificationService", "onHandleIntent", e);
            ErrorReporter.report(e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("NotificationService", "All work complete");
    }
}
