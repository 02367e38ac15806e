package smsr.com.cw;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.codemybrainsout.ratingdialog.RatingDialog;

import smsr.com.cw.util.AppRateDialog;
import unnamed.RateClickListener;
import unnamed.RatingListener;

/**
 * Asks the user to rate the app. appLaunched counts the launches and, once the app has been used
 * long enough, offers the rate prompt (AppRateDialog); showRateDialog shows the star rating dialog
 * (from the prompt, or at once from the drawer's rate entry). A rating or "never" ends the prompts.
 */
public class AppRater {
    public static final String PREFS = "apprater";
    public static final String KEY_DONT_SHOW_AGAIN = "dontshowagain";
    public static final String KEY_LAUNCH_COUNT = "launch_count";
    public static final String KEY_FIRST_LAUNCH = "date_firstlaunch";
    private static final int LAUNCHES_UNTIL_PROMPT = 5;
    private static final long DAYS_UNTIL_PROMPT = 3;
    private static final float RATING_THRESHOLD = 4;

    private static AppRater instance;
    private RatingDialog ratingDialog;

    public static synchronized AppRater getInstance() {
        if (instance == null) {
            instance = new AppRater();
        }
        return instance;
    }

    public static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void appLaunched(FragmentActivity activity) {
        SharedPreferences prefs = prefs(activity);
        if (prefs.getBoolean(KEY_DONT_SHOW_AGAIN, false)) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        long launches = prefs.getLong(KEY_LAUNCH_COUNT, 0) + 1;
        editor.putLong(KEY_LAUNCH_COUNT, launches);
        long firstLaunch = prefs.getLong(KEY_FIRST_LAUNCH, 0);
        if (firstLaunch == 0) {
            firstLaunch = System.currentTimeMillis();
            editor.putLong(KEY_FIRST_LAUNCH, firstLaunch);
        }
        if (launches >= LAUNCHES_UNTIL_PROMPT
                && System.currentTimeMillis() >= firstLaunch + DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000) {
            new AppRateDialog(activity, editor).show();
        }
        editor.apply();
    }

    /** Shows the star rating dialog; fromPrompt tells whether the rate prompt led here. */
    public void showRateDialog(FragmentActivity activity, boolean fromPrompt) {
        ratingDialog = new RatingDialog.Builder(activity)
                .session(1)
                .threshold(RATING_THRESHOLD)
                .title(activity.getString(R.string.rate_dialog_title))
                .playstoreUrl("market://details?id=" + activity.getPackageName())
                .onRatingChanged(new RatingListener(this, fromPrompt, activity))
                .build();
        ratingDialog.show();
        if (ratingDialog.isShowing()) {
            ratingDialog.getNegativeButtonTextView().setOnClickListener(new RateClickListener(this, activity));
        }
    }

    /** "Never" on the rating dialog: no more prompts. */
    public static void onRateClick(AppRater rater, FragmentActivity activity, View view) {
        prefs(activity).edit().putBoolean(KEY_DONT_SHOW_AGAIN, true).apply();
        if (rater.ratingDialog != null) {
            rater.ratingDialog.dismiss();
        }
    }

    /**
     * The user picked a rating: the dialog goes on by itself (the store at or above the threshold,
     * the feedback form below it); a rated app is not prompted again.
     */
    public static void onRatingResult(AppRater rater, boolean fromPrompt, FragmentActivity activity,
                                      float rating, boolean thresholdCleared) {
        prefs(activity).edit().putBoolean(KEY_DONT_SHOW_AGAIN, true).apply();
    }
}
