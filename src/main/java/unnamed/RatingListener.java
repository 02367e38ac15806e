/*
 * Rating dialog callback that carries an AppRater, a boolean flag and a FragmentActivity. It
 * forwards each selected rating and its submitted state, together with those three, to
 * AppRater.onRatingResult.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;

import com.codemybrainsout.ratingdialog.RatingDialog;

import smsr.com.cw.AppRater;

public final class RatingListener implements RatingDialog.Builder.RatingDialogListener {
	public final AppRater rater;
	public final boolean flag;
	public final FragmentActivity activity;

	public RatingListener(AppRater rater, boolean flag, FragmentActivity activity) {
		this.rater = rater;
		this.flag = flag;
		this.activity = activity;
	}

	@Override
	public final void onRatingSelected(float rating, boolean submitted) {
		AppRater.onRatingResult(rater, flag, activity, rating, submitted);
	}
}
