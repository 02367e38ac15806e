/*
 * Handles a click on one of the notification timing options. It maps the clicked view's id to four
 * numbers passed to the record's setTiming, writes the record's new display text onto the popup's
 * anchor, and dismisses the popup. The popup and the record are both held through weak references,
 * so this listener does not keep them reachable, and either may be gone by the time a click
 * arrives.
 */
package smsr.com.cw.view;

import android.view.View;
import android.widget.TextView;

import java.lang.ref.WeakReference;

import smsr.com.cw.R;
import smsr.com.cw.db.NotificationRecord;
import smsr.com.cw.util.BetterPopupWindow;

public class NotificationItemClickListener implements View.OnClickListener {
    public static final String TAG = "NotificationItemClickListener";
    WeakReference<BetterPopupWindow> popupParent;
    WeakReference<NotificationRecord> notificationRecord;

    public NotificationItemClickListener(BetterPopupWindow popup, NotificationRecord nr) {
        popupParent = new WeakReference<BetterPopupWindow>(popup);
        notificationRecord = new WeakReference<NotificationRecord>(nr);
    }

    @Override
    public void onClick(View v) {
        NotificationRecord nr = notificationRecord.get();
        BetterPopupWindow popup = popupParent.get();
        if (nr != null) {
            // An id that is not listed leaves the timing unchanged; the popup is still updated and
            // dismissed below.
            switch (v.getId()) {
                case R.id.at_time_of_event:
                    nr.setTiming(0, 0, 0, 0);
                    break;
                case R.id.minutes_before_5:
                    nr.setTiming(1, 0, 0, 5);
                    break;
                case R.id.minutes_before_15:
                    nr.setTiming(1, 0, 0, 15);
                    break;
                case R.id.minutes_before_30:
                    nr.setTiming(1, 0, 0, 30);
                    break;
                case R.id.hour_before:
                    nr.setTiming(1, 0, 1, 0);
                    break;
                case R.id.hour_before_12:
                    nr.setTiming(1, 0, 12, 0);
                    break;
                case R.id.day_before:
                    nr.setTiming(2, 1, 0, 0);
                    break;
                case R.id.days_before:
                    nr.setTiming(2, 7, 0, 0);
                    break;
                default:
                    break;
            }
        }

        if (popup != null) {
            // The anchor is assumed to be a TextView; any other view type makes this cast throw.
            TextView view = (TextView) popup.getAnchorView();
            // The text is set only when both the anchor and the record still exist, but the popup
            // is dismissed either way.
            if ((view != null) && (nr != null)) {
                view.setText(nr.getDisplayText());
            }
            popup.dismiss();
        }
    }
}
