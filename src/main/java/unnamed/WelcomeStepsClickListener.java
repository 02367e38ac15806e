/*
 * Click listener that keeps a WelcomeStepsFragment and forwards each click and its view to the
 * static onStepClick, with the fragment as first argument.
 */
package unnamed;

import android.view.View;

import smsr.com.cw.welcome.WelcomeStepsFragment;

public final class WelcomeStepsClickListener implements View.OnClickListener {
    public final WelcomeStepsFragment fragment;

    public WelcomeStepsClickListener(WelcomeStepsFragment welcomeStepsFragment) {
        this.fragment = welcomeStepsFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        WelcomeStepsFragment.onStepClick(this.fragment, view);
    }
}
