/*
 * Sets how the channel's notifications show on the lock screen, using one of the Notification
 * visibility values.
 */
package unnamed;

import android.app.NotificationChannel;

public abstract class NotificationChannels {

    public static void setLockscreenVisibility(NotificationChannel notificationChannel, int lockscreenVisibility) {
        notificationChannel.setLockscreenVisibility(lockscreenVisibility);
    }
}
