/*
 * Tests AppRater's rating prompt on a bare AppCompatActivity, checking its dialogs through
 * Robolectric's ShadowDialog and its stored state through AppRater.prefs. The first test opens the
 * rating dialog directly and gives five stars. The second counts launches and backdates the
 * first-launch time until the prompt appears, then checks its later and now buttons.
 */
package smsr.com.cw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.RatingBar;

import androidx.appcompat.app.AppCompatActivity;

import com.codemybrainsout.ratingdialog.RatingDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import smsr.com.cw.util.AppRateDialog;

@RunWith(RobolectricTestRunner.class)
public class AppRaterTest {

    private static AppCompatActivity activity() {
        return Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @Test
    public void aHighRatingOpensTheStoreAndEndsThePrompts() {
        AppCompatActivity activity = activity();
        AppRater.getInstance().showRateDialog(activity, false);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof RatingDialog);
        assertTrue(dialog.isShowing());

        ((RatingBar) dialog.findViewById(com.codemybrainsout.ratingdialog.R.id.dialog_rating_rating_bar)).setRating(5);
        // Setting the rating only posts the dialog's reaction to the main looper; idling runs it,
        // so the store intent and the don't-show-again flag exist before they are checked.
        ShadowLooper.idleMainLooper();

        Intent store = shadowOf(activity).getNextStartedActivity();
        assertNotNull(store);
        assertEquals("market://details?id=smsr.com.cw", store.getDataString());
        assertTrue(AppRater.prefs(activity).getBoolean(AppRater.KEY_DONT_SHOW_AGAIN, false));
    }

    @Test
    public void thePromptComesAfterEnoughLaunchesAndDays() {
        AppCompatActivity activity = activity();
        for (int i = 0; i < 6; i++) {
            AppRater.getInstance().appLaunched(activity);
        }
        // Six launches alone do not show the prompt, because the first-launch time stored by these
        // calls is the present moment.
        assertFalse(ShadowDialog.getLatestDialog() instanceof AppRateDialog);   // too early: 0 days

        long fourDaysAgo = System.currentTimeMillis() - 4L * 24 * 60 * 60 * 1000;
        // Backdating the first launch by four days, on top of the six launches counted above, lets
        // the seventh launch show AppRateDialog.
        AppRater.prefs(activity).edit().putLong(AppRater.KEY_FIRST_LAUNCH, fourDaysAgo).apply();
        AppRater.getInstance().appLaunched(activity);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt instanceof AppRateDialog);

        prompt.findViewById(R.id.rate_later).performClick();
        assertFalse(prompt.isShowing());
        // Choosing later resets the stored launch count to 0 rather than ending the prompts.
        assertEquals(0, AppRater.prefs(activity).getLong(AppRater.KEY_LAUNCH_COUNT, -1));

        for (int i = 0; i < 5; i++) {
            AppRater.getInstance().appLaunched(activity);
        }
        assertSame(prompt, ShadowDialog.getLatestDialog());                        // counted again from now

        // After the reset, backdating again makes the sixth launch show the prompt once more.
        AppRater.prefs(activity).edit().putLong(AppRater.KEY_FIRST_LAUNCH, fourDaysAgo).apply();
        AppRater.getInstance().appLaunched(activity);
        Dialog again = ShadowDialog.getLatestDialog();
        // Choosing rate now replaces the prompt with the rating dialog and sets the
        // don't-show-again flag at once, before any stars are given.
        again.findViewById(R.id.rate_now).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof RatingDialog);
        assertTrue(AppRater.prefs(activity).getBoolean(AppRater.KEY_DONT_SHOW_AGAIN, false));
    }
}
