/*
 * Builds every theme listed for the small, normal and large widget sizes against countdown data 40
 * days ahead, 3 days past and today. Each must give a preview view and RemoteViews that apply to a
 * parent layout. Further tests check one small theme's day-number image, a large theme with no
 * widget form and which sample themes report premium.
 */
package smsr.com.cw.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RemoteViews;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import smsr.com.cw.R;
import smsr.com.cw.theme.large.LargeThemeHelper;
import smsr.com.cw.theme.large.SimpleLargeTheme;
import smsr.com.cw.theme.normal.NormalThemeHelper;
import smsr.com.cw.theme.small.SmallThemeHelper;
import smsr.com.cw.util.CountDownData;
import smsr.com.cw.util.WidgetDataManager;

/**
 * Every theme class, in every size, builds its preview view and its widget RemoteViews, and the
 * RemoteViews apply to their layouts.
 */
@RunWith(RobolectricTestRunner.class)
public class ThemesRenderTest {

    private static CountDownData data(ThemeSize size, int daysAhead, String label) {
        CountDownData data = new CountDownData();
        Calendar c = Calendar.getInstance();
        // Calendar.add rolls the month and year over, so 40 days ahead or 3 days back still gives
        // a valid date.
        c.add(Calendar.DATE, daysAhead);
        data.year = c.get(Calendar.YEAR);
        data.month = c.get(Calendar.MONTH);
        data.day = c.get(Calendar.DAY_OF_MONTH);
        data.hour = 12;
        data.label = label;
        data.decorType = 1;
        // Fields are filled first, then prepare and update run for the size, before any theme
        // reads the data.
        WidgetDataManager.prepare(data, size);
        WidgetDataManager.update(data, size);
        return data;
    }

    @Test
    public void everyThemeRendersInEverySize() {
        Application app = RuntimeEnvironment.getApplication();
        LayoutInflater inflater = LayoutInflater.from(app);
        FrameLayout parent = new FrameLayout(app);
        // Failures are collected rather than thrown, so one run reports every broken theme: 80
        // themes times 3 data sets makes 240 renders.
        List<String> failures = new ArrayList<>();
        Object[][] sizes = {
                {ThemeSize.SMALL, SmallThemeHelper.themeIds},
                {ThemeSize.NORMAL, NormalThemeHelper.themeIds},
                {ThemeSize.LARGE, LargeThemeHelper.layoutCodes}};
        for (Object[] s : sizes) {
            ThemeSize size = (ThemeSize) s[0];
            int[] ids = (int[]) s[1];
            // There are 20 large themes and 30 each for small and normal; a changed count fails
            // here before any rendering.
            assertEquals(size == ThemeSize.LARGE ? 20 : 30, ids.length);
            for (int i = 0; i < ids.length; i++) {
                // Index and id must map both ways: the id at position i must lead back to i.
                assertEquals(i, ThemeManager.getThemeIndex(size, ThemeManager.getThemeId(size, i)));
                // past, today and ahead; with and without a title
                for (CountDownData d : new CountDownData[]{data(size, 40, "Trip"), data(size, -3, ""), data(size, 0, "Now")}) {
                    Theme theme = ThemeManager.getTheme(ids[i], d, size);
                    try {
                        assertNotNull(theme.createView(app, inflater));
                        RemoteViews views = theme.createRemoteViews(app, inflater);
                        assertNotNull(views.apply(app, parent));
                    } catch (Throwable t) {
                        failures.add(size + " " + ids[i] + ": " + t);
                    }
                }
            }
        }
        // The message lists each failure as size, theme id and error.
        assertTrue(failures.toString(), failures.isEmpty());
    }

    @Test
    public void santaSmallThemeDrawsTheDayNumber() {
        Application app = RuntimeEnvironment.getApplication();
        LayoutInflater inflater = LayoutInflater.from(app);
        Theme theme = ThemeManager.getTheme(24, data(ThemeSize.SMALL, 40, "Trip"), ThemeSize.SMALL);
        View[] views = {theme.createView(app, inflater),
                theme.createRemoteViews(app, inflater).apply(app, new FrameLayout(app))};
        for (View view : views) {
            ImageView number = view.findViewById(R.id.number_image);
            assertTrue(number.getDrawable().getIntrinsicWidth() > 1);
        }
    }

    @Test
    public void simpleLargeThemeHasNoWidgetForm() {
        final CountDownData d = data(ThemeSize.LARGE, 5, "Plain");
        SimpleLargeTheme theme = new SimpleLargeTheme() {
            {
                data = d;
            }
        };
        Application app = RuntimeEnvironment.getApplication();
        assertNotNull(theme.createView(app, LayoutInflater.from(app)));
        // The preview exists, but createRemoteViews returns null.
        assertNull(theme.createRemoteViews(app, LayoutInflater.from(app)));
    }

    @Test
    public void premiumThemesAreMarked() {
        CountDownData d = data(ThemeSize.NORMAL, 5, "x");
        // Normal-size data is used for all three sizes, since only the premium flag is read.
        assertTrue(ThemeManager.getTheme(26, d, ThemeSize.NORMAL).isPremium());
        assertTrue(ThemeManager.getTheme(17, d, ThemeSize.LARGE).isPremium());
        assertEquals(false, ThemeManager.getTheme(0, d, ThemeSize.SMALL).isPremium());
    }
}
