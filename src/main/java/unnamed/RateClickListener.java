/*
 * Click listener holding an AppRater and a FragmentActivity fixed at construction; each click
 * goes, with the clicked view, to the static AppRater.onRateClick.
 */
package unnamed;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import smsr.com.cw.AppRater;

public final class RateClickListener implements View.OnClickListener{
    public final AppRater rater;
    public final FragmentActivity activity;

    public RateClickListener(AppRater rater, FragmentActivity activity) {
        this.rater = rater;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view){AppRater.onRateClick(rater, activity, view);}
}
