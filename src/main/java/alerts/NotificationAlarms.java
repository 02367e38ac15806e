package alerts;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.format.DateUtils;

import androidx.core.app.NotificationCompat;

import java.util.Calendar;

import database.RecordDao;
import notifications.NotificationHelper;
import smsr.com.cw.AlarmReceiver;
import smsr.com.cw.CdwApp;
import smsr.com.cw.CountDwnNotification;
import smsr.com.cw.R;
import smsr.com.cw.db.CountdownRecord;
import smsr.com.cw.db.NotificationRecord;

/**
 * The reminder alarms: one AlarmManager alarm per stored reminder of an active countdown, at the
 * countdown's next occurrence less the reminder's offset. The alarm reaches AlarmReceiver with the
 * reminder's row id ("notification_id_key") and its countdown's guid ("countdown_guid_key");
 * showNotification then posts the reminder and arms the countdown's next one.
 */
public class NotificationAlarms {
    private static final String URI_SCHEME = "cdw-reminder";

    /**
     * Sets the alarm of every reminder of the active countdowns; with cancel, each reminder's
     * pending alarm is dropped first.
     */
    public static void startAllAlarms(boolean cancel) {
        Context context = CdwApp.getAppContext();
        RecordDao dao = new RecordDao(context);
        for (CountdownRecord record : dao.getRecords(0)) {
            for (NotificationRecord reminder : dao.getNotifications(record.guid)) {
                if (cancel) {
                    cancelAlarm(context, reminder);
                }
                setAlarm(context, record, reminder);
            }
        }
    }

    /**
     * Posts the reminder named by the intent's extras, unless its countdown or the reminder is
     * gone or the countdown is no longer active, and then sets the reminder's next alarm.
     */
    public static void showNotification(Intent intent) {
        Context context = CdwApp.getAppContext();
        int id = intent.getIntExtra("notification_id_key", 0);
        String guid = intent.getStringExtra("countdown_guid_key");
        if (guid == null) {
            return;
        }
        RecordDao dao = new RecordDao(context);
        CountdownRecord record = dao.getRecord(guid);
        if (record == null || record.state == 1 || record.state == 2) {
            return;
        }
        NotificationRecord reminder = null;
        for (NotificationRecord n : dao.getNotifications(guid)) {
            if (n.rowId == id) {
                reminder = n;
            }
        }
        if (reminder == null) {
            return;
        }

        // The reminder fires ahead of the occurrence it announces, so that occurrence is the
        // first one after now less a minute (an at-the-time reminder fires on the minute).
        long now = System.currentTimeMillis();
        Calendar from = Calendar.getInstance();
        from.setTimeInMillis(now - DateUtils.MINUTE_IN_MILLIS);
        long eventTime = record.getNextOccurrenceAfter(from).getTimeInMillis();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(id, build(context, record, reminder, eventTime, now));

        setAlarm(context, record, reminder);
    }

    static Notification build(Context context, CountdownRecord record, NotificationRecord reminder,
                              long eventTime, long now) {
        String timeLeft = eventTime - now < DateUtils.MINUTE_IN_MILLIS
                ? context.getString(R.string.reminder_now)
                : DateUtils.getRelativeTimeSpanString(eventTime, now, DateUtils.MINUTE_IN_MILLIS).toString();

        Intent open = new Intent(context, CountDwnNotification.class);
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent contentIntent = PendingIntent.getActivity(context, reminder.rowId, open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        int defaults = NotificationCompat.DEFAULT_LIGHTS;
        if (reminder.sound) defaults |= NotificationCompat.DEFAULT_SOUND;
        if (reminder.vibrate) defaults |= NotificationCompat.DEFAULT_VIBRATE;

        NotificationHelper.getInstance(context);
        return new NotificationCompat.Builder(context, NotificationHelper.CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_stat_hour)
                .setContentTitle(record.title)
                .setContentText(timeLeft)
                .setWhen(eventTime)
                .setDefaults(defaults)
                .setAutoCancel(true)
                .setContentIntent(contentIntent)
                .build();
    }

    /**
     * The time the reminder is due for the countdown's next occurrence, or 0 when there is none
     * ahead (a placeholder, or a one-time countdown whose reminder time has passed).
     */
    static long nextAlarmTime(CountdownRecord record, NotificationRecord reminder, long now) {
        long offset;
        if (reminder.type == 0) {
            offset = 0;
        } else if (reminder.type == 1 || reminder.type == 2) {
            offset = reminder.days * DateUtils.DAY_IN_MILLIS + reminder.hours * DateUtils.HOUR_IN_MILLIS
                    + reminder.minutes * DateUtils.MINUTE_IN_MILLIS;
        } else {
            return 0;
        }
        // An occurrence whose reminder is still ahead lies after now plus the offset.
        Calendar from = Calendar.getInstance();
        from.setTimeInMillis(now + offset);
        long time = record.getNextOccurrenceAfter(from).getTimeInMillis() - offset;
        if (time <= now && record.repeating != 1) {
            // due this very minute (the alarm that just fired): the next occurrence's turn
            from.setTimeInMillis(time + offset + DateUtils.MINUTE_IN_MILLIS);
            time = record.getNextOccurrenceAfter(from).getTimeInMillis() - offset;
        }
        return time > now ? time : 0;
    }

    private static void setAlarm(Context context, CountdownRecord record, NotificationRecord reminder) {
        long time = nextAlarmTime(record, reminder, System.currentTimeMillis());
        if (time == 0) {
            return;
        }
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pi = alarmIntent(context, reminder, record.guid);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !alarmManager.canScheduleExactAlarms()) {
            alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, time, pi);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, time, pi);
        } else {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, time, pi);
        }
    }

    private static void cancelAlarm(Context context, NotificationRecord reminder) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(alarmIntent(context, reminder, reminder.countdownGuid));
    }

    private static PendingIntent alarmIntent(Context context, NotificationRecord reminder, String countdownGuid) {
        Intent intent = new Intent(context, AlarmReceiver.class);
        // One data uri per reminder keeps each reminder's alarm apart from the others.
        intent.setData(Uri.parse(URI_SCHEME + "://reminder/" + reminder.guid));
        intent.putExtra("notification_id_key", reminder.rowId);
        intent.putExtra("countdown_guid_key", countdownGuid);
        return PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
