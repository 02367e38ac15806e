/*
 * Asks the user to confirm leaving the app and returns the answer as the activity result for the
 * caller to read. The layout is chosen by screen height, the buttons take the theme's accent
 * colour, and an ad is loaded when ads are enabled.
 */
package smsr.com.cw;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdView;

import ads.AdPreferences;
import ads.AdPresenter;
import ads.AdRequestHolder;
import smsr.com.cw.util.ScreenConfiguration;
import theme.ThemeHelper;
import unnamed.ExitDialogClickListener;

/**
 * Displays a dialog for users to confirm exiting the application.
 */
public class ExitDialogActivity extends AppCompatActivity {

	// The ad view of this activity, might be null
	private AdView adView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// set the default result
		setResult(Activity.RESULT_CANCELED);

		// set the content view.
		// Different layout for different screens sizes with more or less space.
		if (ScreenConfiguration.getScreenSize(this).y > 400) {
			// The y value from ScreenHelper is compared with 400; at 400 or less, the landscape
			// layout with less room is used.
			setContentView(R.layout.exit_dialog_fixed);
		} else {
			setContentView(R.layout.exit_dialog_fixed_land);
		}

		// customize the buttons
		int buttonColor = ContextCompat.getColor(getApplicationContext(), ThemeHelper.getAccentColorRes());

		// init the ok button
		Button ok = (Button) findViewById(R.id.ok_button);
		// findViewById returns null if the chosen layout lacks the id, so each button is set up
		// only when it is present.
		if (ok != null) {
			ok.setOnClickListener(v -> okClick(v));
			ok.setBackgroundColor(buttonColor);
		}

		// init the cancel button
		Button cancel = (Button) findViewById(R.id.cancel_button);
		if (cancel != null) {
			cancel.setOnClickListener(new ExitDialogClickListener(this));
			cancel.setTextColor(buttonColor);
		}

		// load an ad if ads are enabled
		if (AdPreferences.shouldShowAds(getApplicationContext())) {
        	AdPresenter.getInstance().load(this);
		}
	}

	public void okClick(View v) {
		// send the result ok to finish the application
		setResult(Activity.RESULT_OK);
		// Held ad requests are cleared only on the confirming path; cancelling leaves them in
		// place.
		AdRequestHolder.instance().clear();
		// finish the activity
		finish();
	}

	public void cancelClick(View v) {
		// send the result canceled to not finish the application

		setResult(Activity.RESULT_CANCELED);

		// finish the activity
		try {
			finish();
		} catch (Exception e) {
			Log.e("ExitDialogActivity", "cancel Clicked", e);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

		// check ad view not null
		if (adView != null) {
			// pause the ad view
			adView.pause();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// check ad view not null
		if (adView != null) {
			// resume the ad view
			adView.resume();
		}
	}

	@Override
	public void onDestroy() {
		// check ad view not null
		if (adView != null) {
			// destroy the ad view
			adView.destroy();
		}

		super.onDestroy();
	}
}
