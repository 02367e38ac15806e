/*
 * Receives the per-widget alarm broadcast set up by NotificationMng.scheduleAlarm and asks
 * NotificationMng to post that widget's notification.
 */
package smsr.com.cw;

import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import smsr.com.cw.log.LogConfig;

public class AlarmBroadcastReceiver extends BroadcastReceiver {
    private static final String TAG = "AlarmBroadcastReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra yields 0, which the check below treats as no widget, so nothing is
        // posted.
        int widgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0);
        if (LogConfig.DEBUG) {
            Log.d(TAG, "onReceive::widgetId = " + widgetId);
        }
        if (widgetId > 0) {
            NotificationMng.setNotification(context, widgetId);
        }
    }
}
