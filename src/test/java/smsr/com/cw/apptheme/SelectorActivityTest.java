package smsr.com.cw.apptheme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import android.app.Activity;
import android.util.TypedValue;
import android.widget.ListView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.ListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import smsr.com.cw.R;
import theme.ThemeHelper;

@RunWith(RobolectricTestRunner.class)
public class SelectorActivityTest {

    private static ListView themeList(SelectorActivity activity) {
        ListFragment fragment = (ListFragment) activity.getSupportFragmentManager().findFragmentByTag("SelectorFragment");
        return fragment.getListView();
    }

    private static int resolved(Activity activity, int attr) {
        TypedValue value = new TypedValue();
        activity.getTheme().resolveAttribute(attr, value, true);
        return value.data;
    }

    @Test
    public void pickingAThemeStoresItAndTheRecreatedScreenShowsItsColours() {
        ActivityController<SelectorActivity> controller = Robolectric.buildActivity(SelectorActivity.class).setup();
        SelectorActivity activity = controller.get();
        ListView list = themeList(activity);
        assertEquals(ThemeHelper.THEMES.length, list.getAdapter().getCount());
        assertEquals(0, list.getCheckedItemPosition());

        list.performItemClick(list.getChildAt(2), 2, 2);

        assertEquals(ThemeHelper.THEMES[2].id, ThemeHelper.getPrefs().getThemeId());
        assertEquals(R.color.theme_green_primary, ThemeHelper.getTopColor());
        assertEquals(R.color.theme_green_accent, ThemeHelper.getAccentColor());
        assertEquals(Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(activity).getResultCode());

        // The screen started again: the stored choice is checked and its colours are the theme's.
        SelectorActivity again = Robolectric.buildActivity(SelectorActivity.class).setup().get();
        assertNotSame(activity, again);
        assertEquals(2, themeList(again).getCheckedItemPosition());
        assertEquals(ContextCompat.getColor(again, R.color.theme_green_primary),
                resolved(again, androidx.appcompat.R.attr.colorPrimary));
        assertEquals(ContextCompat.getColor(again, R.color.theme_green_accent),
                resolved(again, androidx.appcompat.R.attr.colorAccent));
    }
}
