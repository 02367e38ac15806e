/*
 * Turns one push message into a notification whose tap opens CountDwnNotification, and returns
 * false without posting anything when the content is null or empty. The message id serves as both
 * the notification id and the PendingIntent request code, so each distinct id gets its own
 * notification and its own tap action.
 */
package smsr.com.cw.gcm;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import notifications.NotificationHelper;
import smsr.com.cw.CountDwnNotification;
import smsr.com.cw.R;

/**
 * Shows a push message as a notification that opens the app; one notification per message id.
 */
public class GcmMessageHandler {

    /**
     * @return true when the message was shown; a message without content is not.
     */
    public static boolean handleMessage(Context context, String msgid, String content) {
        if (TextUtils.isEmpty(content)) {
            return false;
        }
        // A null id maps to 0, so all messages without an id share one slot. Two ids with equal
        // hashCode values also share a slot, and the later one replaces the earlier notification.
        int id = msgid == null ? 0 : msgid.hashCode();
        Intent open = new Intent(context, CountDwnNotification.class);
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The per-message request code keeps the PendingIntents of different messages apart. Apps
        // targeting Android 12 and up must state mutability, hence FLAG_IMMUTABLE.
        PendingIntent contentIntent = PendingIntent.getActivity(context, id, open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationHelper.getInstance(context);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NotificationHelper.CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_stat_hour)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(content)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(content))
                .setAutoCancel(true)
                .setContentIntent(contentIntent);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify("gcm", id, builder.build());
        return true;
    }
}
