/*
 * Schedules and posts countdown notifications per widget. scheduleAlarm sets a one-shot wakeup
 * alarm for the widget's target date and time. When that alarm fires, AlarmBroadcastReceiver calls
 * setNotification, which reads the widget's stored data, posts the notification and records it
 * through WidgetDataManager.saveNotified. Both methods catch any exception, log it and return
 * false.
 */
package smsr.com.cw;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import androidx.core.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import notifications.NotificationHelper;
import smsr.com.cw.util.CountDownData;
import smsr.com.cw.util.JDateUtil;
import smsr.com.cw.util.WidgetDataManager;

public class NotificationMng {
    private static final String TAG = "NotificationMng";
    /**
     * The scheme of the data URI that makes each widget's alarm intent distinct.
     */
    public static final String URI_SCHEME = "com.zenrelix.alarm.widget";
    
    public static boolean scheduleAlarm(Context context, int widgetId, CountDownData data) {
        boolean success = false;
        try {
            if (!data.isValid) {
                return false;
            }

            Intent alarmIntent = new Intent(context.getApplicationContext(), AlarmBroadcastReceiver.class);
            Uri uri = Uri.parse(URI_SCHEME + "://widget/id/");
            alarmIntent.setData(Uri.withAppendedPath(uri, String.valueOf(widgetId)));
            alarmIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);

            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, alarmIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

            long now = System.currentTimeMillis();
            long diff = JDateUtil.dayTimeDifferenceInMillies(
                    data.year,
                    data.month,
                    data.day,
                    data.hour,
                    data.minute);
            // A target time already past (a diff of zero or less) schedules nothing but still
            // returns true.
            if (diff > 0) {
                alarmManager.set(AlarmManager.RTC_WAKEUP, now + diff, pendingIntent);
            }
            success = true;
        }
        catch (Exception e) {
            Log.e(TAG, "scheduleAlarm", e);
        }

        return success;
    }


	public static boolean setNotification(Context context, int widgetId) {
		boolean success = false;
		try {
			CountDownData countDownData = WidgetDataManager.getCountDownData(context, widgetId);
			if(!countDownData.isValid)
			{
				return false;
			}

			// This check and the notified-status check both return true: nothing is posted, but
			// neither case counts as a failure.
			if (countDownData.notificationOption == 0)
			{
				// no notification needed
				return true;
			}

			if(countDownData.notifiedStatus == 1)
			{
				// already notified
				return true;
			}

			// For example, a title of "Trip" appends ": Trip" to the today message; an empty or
			// null title leaves the message as it is.
			String msgStr = context.getString(R.string.today_scheduled_info);
			if(!TextUtils.isEmpty(countDownData.title))
			{
				msgStr += ": " + countDownData.title;
			}
			
			NotificationManager manger =
					(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	
			Intent resultIntent = new Intent(context, CountDwnNotification.class);
			resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
	
			resultIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
	
			// Using the widget id as the request code keeps each widget's tap intent separate.
			PendingIntent pendingIntent = PendingIntent.getActivity(context, widgetId,
					resultIntent, PendingIntent.FLAG_IMMUTABLE);
			
			Resources res = context.getResources();
	
			Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
	
			// The return value is ignored; the call is made before the builder uses CHANNEL_ID.
			NotificationHelper.getInstance(context);
			NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NotificationHelper.CHANNEL_ID);
	
			builder
					.setContentIntent(pendingIntent)
					.setSmallIcon(R.drawable.ic_stat_hour)
					.setLargeIcon(BitmapFactory.decodeResource(res, R.drawable.icon))
					.setTicker(res.getString(R.string.app_name))
					.setWhen(System.currentTimeMillis())
					.setAutoCancel(true)
					.setOnlyAlertOnce(true)
					.setSound(alarmSound)
					.setContentTitle(res.getString(R.string.app_name))
					.setContentText(msgStr);
	
			Notification n = builder.build();
	
			// The notification id is the widget id, so a repeat for the same widget replaces its
			// earlier notification.
			manger.notify(widgetId, n);
			// This is recorded only after notify returns, so an exception before this point leaves
			// the widget unmarked.
			WidgetDataManager.saveNotified(context, widgetId);
			success = true;
		}
		catch(Exception ex)
		{
			Log.e(TAG, "setNotification", ex);
		}
		return success;
	}

	
}
