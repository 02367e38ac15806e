package unnamed;

import android.view.View;

import smsr.com.cw.welcome.WelcomeActivity;

/**
 * The welcome wizard's next button: hands the click to WelcomeActivity.onNextClick.
 */
public final class WelcomeActivityClickListener implements View.OnClickListener {
    public final WelcomeActivity activity;

    public WelcomeActivityClickListener(WelcomeActivity welcomeActivity) {
        this.activity = welcomeActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The clicked view is passed on so the activity can tell which control fired.
        WelcomeActivity.onNextClick(this.activity, view);
    }
}
