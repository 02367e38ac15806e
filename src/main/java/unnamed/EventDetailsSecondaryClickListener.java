/*
 * A click handler bound to one EventDetailsActivity that forwards every click, along with the
 * clicked view, to the activity's static onDetailsAction.
 */
package unnamed;

import android.view.View;

import smsr.com.cw.EventDetailsActivity;

public final class EventDetailsSecondaryClickListener implements View.OnClickListener {
    public final EventDetailsActivity activity;

    public EventDetailsSecondaryClickListener(EventDetailsActivity eventDetailsActivity) {
        this.activity = eventDetailsActivity;
    }

    @Override
    public final void onClick(View view) {
        EventDetailsActivity.onDetailsAction(this.activity, view);
    }
}
