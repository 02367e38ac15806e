/*
 * Follows a theme change from the main screen and back. A menu item on CountdownWidget starts
 * SelectorActivity for a result, and a click in its list stores the theme through ThemeHelper and
 * sets RESULT_OK. Handing that result back makes the main screen recreate itself with the new
 * colours, and a second SelectorActivity shows the stored choice checked.
 */
package smsr.com.cw.apptheme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.ListView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.ListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import smsr.com.cw.CountdownWidget;
import smsr.com.cw.R;
import smsr.com.cw.SignedApp;
import theme.ThemeHelper;
import util.BackupTimeProvider;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SignedApp.class, instrumentedPackages = SignedApp.GATE)
public class SelectorActivityTest {

    private static ListView themeList(SelectorActivity activity) {
        // The list is found through the fragment tag SelectorFragment, so this cast fails if the
        // fragment is added under another tag or type.
        ListFragment fragment = (ListFragment) activity.getSupportFragmentManager().findFragmentByTag("SelectorFragment");
        return fragment.getListView();
    }

    @Test
    public void thePickedThemeIsStoredAndTheRecreatedMainScreenShowsItsColours() {
        BackupTimeProvider.setWelcomeCompleted();
        ActivityController<CountdownWidget> main = Robolectric.buildActivity(CountdownWidget.class).setup();
        // The menu item with id 3 is the one the next lines assert starts SelectorActivity for a
        // result.
        shadowOf(main.get()).clickMenuItem(3);
        Intent selectorIntent = shadowOf(main.get()).getNextStartedActivityForResult().intent;
        assertEquals(SelectorActivity.class.getName(), selectorIntent.getComponent().getClassName());

        SelectorActivity selector = Robolectric.buildActivity(SelectorActivity.class, selectorIntent).setup().get();
        ListView list = themeList(selector);
        assertEquals(ThemeHelper.THEMES.length, list.getAdapter().getCount());
        // On first start the theme at position 0 is the checked one.
        assertEquals(0, list.getCheckedItemPosition());
        // A click at position 2 stores THEMES[2]'s id straight away and sets RESULT_OK.
        list.performItemClick(list.getChildAt(2), 2, 2);
        assertEquals(ThemeHelper.THEMES[2].id, ThemeHelper.getPrefs().getThemeId());
        assertEquals(Activity.RESULT_OK, shadowOf(selector).getResultCode());

        CountdownWidget before = main.get();
        // Returning RESULT_OK makes the main screen recreate. Idling the looper completes the
        // recreation, so main.get() then returns a new instance.
        shadowOf(before).receiveResult(selectorIntent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        CountdownWidget recreated = main.get();
        assertNotSame(before, recreated);
        // The chosen theme's primary colour must be the page indicator's background, and its
        // accent colour must be the fab's tint.
        assertEquals(ContextCompat.getColor(recreated, R.color.theme_green_primary),
                ((ColorDrawable) recreated.findViewById(R.id.page_indicator_holder).getBackground()).getColor());
        assertEquals(ContextCompat.getColor(recreated, R.color.theme_green_accent),
                recreated.findViewById(R.id.fab).getBackgroundTintList().getDefaultColor());

        // The selector started again shows the stored choice.
        SelectorActivity again = Robolectric.buildActivity(SelectorActivity.class).setup().get();
        assertEquals(2, themeList(again).getCheckedItemPosition());
    }
}
