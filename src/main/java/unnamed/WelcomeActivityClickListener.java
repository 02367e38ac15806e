package unnamed;

import android.view.View;

import smsr.com.cw.welcome.WelcomeActivity;

/**
 * Click listener that forwards clicks to the welcome activity together with the clicked view.
 */
public final class WelcomeActivityClickListener implements View.OnClickListener {
    public final WelcomeActivity activity;

    public WelcomeActivityClickListener(WelcomeActivity welcomeActivity) {
        this.activity = welcomeActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The clicked view is passed on so the activity can tell which control fired.
        WelcomeActivity.C(this.activity, view);
    }
}
