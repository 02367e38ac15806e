/*
 * Groups the time label, the delete button, and the sound and vibrate toggles of one notification
 * row.
 */
package smsr.com.cw.view;

import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.ToggleButton;

/**
 * Notification row holder class
 */
public class NotificationRowHolder {
    public TextView notificationTime;
    public ImageButton deleteButton;
    public ToggleButton soundToggle, vibrateToggle;
}
