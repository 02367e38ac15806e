/*
 * Home-screen widget provider for the countdowns. Deletions are caught in onReceive and clear the
 * widget's saved prefs, update broadcasts become scheduled UpdateWorker jobs, an app update
 * schedules UpgradeWorker, and enabling the provider reschedules NotificationService's alarms.
 * updateWidget renders one widget from its CountDownData, makes a tap open
 * WidgetClickProxyActivity, and arms a wake-up alarm that later sends an update broadcast for that
 * widget alone.
 */
package smsr.com.cw;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.RemoteViews;

import helpers.TimeHelper;
import helpers.WidgetPrefs;
import render.WidgetRendererFactory;
import smsr.com.cw.executor.UpdateWorker;
import smsr.com.cw.executor.UpgradeWorker;
import smsr.com.cw.notifications.NotificationService;
import smsr.com.cw.util.CountDownData;

public class MyWidgetProvider extends AppWidgetProvider {
    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();

        if (AppWidgetManager.ACTION_APPWIDGET_DELETED.equals(action)) {
            // The deleted id is read by hand and passed to onDeleted only when present, instead of
            // going through the default dispatch.
            final int appWidgetId = intent.getExtras().getInt(
                    AppWidgetManager.EXTRA_APPWIDGET_ID,
                    AppWidgetManager.INVALID_APPWIDGET_ID);

            if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
                this.onDeleted(context, new int[]{appWidgetId});
            }
        } else if (AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(action)) {
            super.onReceive(context, intent);
        } else if (Intent.ACTION_MY_PACKAGE_REPLACED.equals(action)) {
            UpgradeWorker.scheduleUpgrade(context);
        } else {
            super.onReceive(context, intent);
        }
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        for (final int id : appWidgetIds) {
            // Removes each widget's saved data so that a deleted widget leaves nothing behind in
            // WidgetPrefs.
            WidgetPrefs.delete(context, id);
        }

        super.onDeleted(context, appWidgetIds);
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        NotificationService.bootReschedule(context);
    }

    public static void updateAll(Context context) {
        UpdateWorker.scheduleWidgetUpdate(context, 2);
    }

    public static void updateWidget(int appWidgetId, CountDownData data, Context context) {
        final AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        final RemoteViews views = WidgetRendererFactory.create(data.widgetStyle, data).createRemoteViews(context, null);

        // A click on the widget opens the proxy activity; the data makes each intent unique
        final Intent proxyIntent = new Intent(context, WidgetClickProxyActivity.class);
        // Every widget uses request code 0, and extras are not compared when pending intents are
        // matched. Without the per-widget path, widget 7's intent would overwrite widget 5's under
        // FLAG_UPDATE_CURRENT.
        proxyIntent.setData(Uri.withAppendedPath(Uri.parse("mycntdwn_widget://widget/id/"), String.valueOf(appWidgetId)));
        proxyIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        proxyIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_IMMUTABLE exists from API 23, so older devices get the same pending intents without
        // it.
        final int sdk = Build.VERSION.SDK_INT;
        views.setOnClickPendingIntent(R.id.widget,
                sdk >= 23 ? PendingIntent.getActivity(context, 0, proxyIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT)
                : PendingIntent.getActivity(context, 0, proxyIntent, PendingIntent.FLAG_UPDATE_CURRENT));
        appWidgetManager.updateAppWidget(appWidgetId, views);

        // Schedule the next update of this widget
        final Intent updateIntent = new Intent(context, MyWidgetProvider.class);
        updateIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{appWidgetId});
        // Uses the same per-widget URI as the click intent, so each widget keeps its own update
        // alarm.
        updateIntent.setData(Uri.withAppendedPath(Uri.parse("mycntdwn_widget://widget/id/"), String.valueOf(appWidgetId)));
        final PendingIntent updatePendingIntent;
        if (sdk >= 23) {
            updatePendingIntent = PendingIntent.getBroadcast(context, 0, updateIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            updatePendingIntent = PendingIntent.getBroadcast(context, 0, updateIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        final AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        try {
            // Cancelling first drops any alarm already pending for this widget, so only one stays
            // armed; a failure here is only printed.
            alarmManager.cancel(updatePendingIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // RTC_WAKEUP takes wall-clock milliseconds and wakes the device, and the broadcast carries
        // only this widget's id.
        alarmManager.set(AlarmManager.RTC_WAKEUP, TimeHelper.getNextUpdateTime(), updatePendingIntent);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // A null id array updates every widget through the general job; otherwise only the given
        // ids are queued.
        if (appWidgetIds == null) {
            UpdateWorker.scheduleWidgetUpdate(context, 2);
        } else {
            UpdateWorker.scheduleWidgetIdsUpdate(context, appWidgetIds);
        }
		
		super.onUpdate(context, appWidgetManager, appWidgetIds);
        }
}
