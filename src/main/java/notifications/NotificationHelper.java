/*
 * Holds one lazily made instance, and every getInstance call creates the channel again so the
 * channel exists before the instance is used. The foreground notification is built for that same
 * channel id. Releases before Android 8 have no channels, so there the notification's own low
 * priority applies instead.
 */
package notifications;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import smsr.com.cw.R;

/**
 * The app's notification channel, and the notification WorkManager shows while a worker runs in
 * the foreground.
 */
public class NotificationHelper {
    public static final String CHANNEL_ID = "countdown_channel";

    private static NotificationHelper instance;

    private NotificationHelper() {
    }

    public static synchronized NotificationHelper getInstance(Context context) {
        if (instance == null) {
            instance = new NotificationHelper();
        }
        instance.createChannel(context);
        return instance;
    }

    /**
     * Creates the channel on Android 8 and up; creating it again changes nothing.
     */
    public void createChannel(Context context) {
        // NotificationChannel exists only from API 26, so older releases skip this step and the
        // builder's channel id has no effect there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.notification_channel_name),
                    NotificationManager.IMPORTANCE_DEFAULT);
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(channel);
        }
    }

    public Notification createForegroundNotification(Context context) {
        // The notification is ongoing, so the user cannot swipe it away while the worker runs.
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_stat_hour)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.updating_countdowns))
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setOngoing(true)
                .build();
    }
}
