/*
 * Builds, without showing, a popup anchored to the given view. Its content offers eight
 * notification timing choices, each wired to one shared click listener that updates the record and
 * the anchor's text.
 */
package smsr.com.cw.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import smsr.com.cw.R;
import smsr.com.cw.db.NotificationRecord;
import smsr.com.cw.util.BetterPopupWindow;

public class NotificationPopup {
    public static BetterPopupWindow popupWindow(Context context, View v, NotificationRecord nr) {
        // The view v is the anchor; the listener later writes the chosen timing's text onto it.
        BetterPopupWindow popupWindow = new BetterPopupWindow(v);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflate the view from a predefined XML layout
        View popupView = inflater.inflate(R.layout.notification_popup, null);

        // One listener serves all eight options because it switches on the id of the clicked view.
        NotificationItemClickListener clickListener = new NotificationItemClickListener(popupWindow, nr);

        popupView.findViewById(R.id.at_time_of_event).setOnClickListener(clickListener);
        popupView.findViewById(R.id.minutes_before_5).setOnClickListener(clickListener);
        popupView.findViewById(R.id.minutes_before_15).setOnClickListener(clickListener);
        popupView.findViewById(R.id.minutes_before_30).setOnClickListener(clickListener);
        popupView.findViewById(R.id.hour_before).setOnClickListener(clickListener);
        popupView.findViewById(R.id.hour_before_12).setOnClickListener(clickListener);
        popupView.findViewById(R.id.day_before).setOnClickListener(clickListener);
        popupView.findViewById(R.id.days_before).setOnClickListener(clickListener);

        popupWindow.setContentView(popupView);
        // The caller must show the returned window.
        return popupWindow;
    }

}
