/*
 * A click handler bound to one EventDetailsActivity that forwards every click, along with its
 * view, to the activity's static onPrimaryAction.
 */
package unnamed;

import android.view.View;

import smsr.com.cw.EventDetailsActivity;

public final class EventDetailsClickListener implements View.OnClickListener {
    public final EventDetailsActivity activity;

    public EventDetailsClickListener(EventDetailsActivity eventDetailsActivity) {
        this.activity = eventDetailsActivity;
    }

    @Override
    public final void onClick(View view) {
        EventDetailsActivity.onPrimaryAction(this.activity, view);
    }
}
