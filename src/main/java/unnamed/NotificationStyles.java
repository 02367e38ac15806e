/*
 * Creates a fresh Notification.DecoratedMediaCustomViewStyle on every call, with no settings
 * applied.
 */
package unnamed;

import android.app.Notification;

public abstract class NotificationStyles{

    public static Notification.DecoratedMediaCustomViewStyle newDecoratedMediaStyle() {
        return new Notification.DecoratedMediaCustomViewStyle();
    }
}
