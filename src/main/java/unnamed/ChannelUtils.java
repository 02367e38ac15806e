/*
 * Passes the given color int to the notification channel's setLightColor.
 */
package unnamed;

import android.app.NotificationChannel;

public abstract class ChannelUtils{

    public static void setChannelLightColor(NotificationChannel channel, int color) {
        channel.setLightColor(color);
    }
}
