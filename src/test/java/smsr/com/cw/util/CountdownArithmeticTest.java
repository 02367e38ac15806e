package smsr.com.cw.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.GregorianCalendar;

import smsr.com.cw.theme.ThemeSize;

/**
 * The time left the widgets show, from a fixed "now": 10 June 2024, 23:00.
 */
@RunWith(RobolectricTestRunner.class)
public class CountdownArithmeticTest {
    private static final long NOW = new GregorianCalendar(2024, 5, 10, 23, 0).getTimeInMillis();

    private static CountDownData at(int year, int month, int day, int hour, int minute, int repeatMode, ThemeSize size) {
        CountDownData data = new CountDownData();
        data.year = year;
        data.month = month;
        data.day = day;
        data.hour = hour;
        data.minute = minute;
        data.repeatMode = repeatMode;
        data.label = "Event";
        WidgetDataManager.update(data, size, NOW);
        return data;
    }

    @Test
    public void largeWidgetsCountExactDaysHoursAndMinutes() {
        CountDownData d = at(2024, 5, 13, 4, 7, 0, ThemeSize.LARGE);
        assertEquals(2, d.days);
        assertEquals(5, d.hours);
        assertEquals(7, d.minutes);
        // every name the themes read the same numbers under
        assertEquals(2, d.first);
        assertEquals(5, d.second);
        assertEquals(7, d.third);
        assertEquals("Event", d.title);
        assertEquals("Event", d.note);
    }

    @Test
    public void smallAndNormalWidgetsCountCalendarDays() {
        // tomorrow 9:00 is ten hours away, but a day-count widget says 1 all evening
        assertEquals(1, at(2024, 5, 11, 9, 0, 0, ThemeSize.SMALL).days);
        assertEquals(0, at(2024, 5, 11, 9, 0, 0, ThemeSize.LARGE).days);
        assertEquals(10, at(2024, 5, 11, 9, 0, 0, ThemeSize.LARGE).hours);
        assertEquals(0, at(2024, 5, 10, 23, 30, 0, ThemeSize.NORMAL).days);
        // across the end of the year and a leap day
        assertEquals(265, at(2025, 2, 2, 0, 0, 0, ThemeSize.NORMAL).remainingCount);
    }

    @Test
    public void pastEventsCountUpAsNegativeTime() {
        CountDownData small = at(2024, 5, 1, 12, 0, 0, ThemeSize.SMALL);
        assertEquals(-9, small.dayCount);
        CountDownData large = at(2024, 5, 10, 20, 30, 0, ThemeSize.LARGE);
        assertEquals(0, large.days);
        assertEquals(-2, large.hours);
        assertEquals(-30, large.minutes);
    }

    @Test
    public void yearlyRepeatsCountToTheNextReturn() {
        // a birthday on 12 June 1990 is two days away; one on 1 June comes back next year
        assertEquals(2, at(1990, 5, 12, 0, 0, 1, ThemeSize.SMALL).days);
        assertEquals(356, at(1990, 5, 1, 0, 0, 1, ThemeSize.SMALL).days);
        // without the repeat, the same date lies 34 years back
        assertEquals(true, at(1990, 5, 1, 0, 0, 0, ThemeSize.SMALL).days < -12000);
    }

    @Test
    public void labelsTellPastFromFuture() {
        Context c = RuntimeEnvironment.getApplication();
        assertEquals("days left", WidgetUtils.getDaysLabel(c, 3));
        assertEquals("day left", WidgetUtils.getDaysLabel(c, 1));
        assertEquals("days ago", WidgetUtils.getDaysLabel(c, -3));
        assertEquals("today", WidgetUtils.getDaysLabel(c, 0));
        assertEquals("day", WidgetUtils.getUnitText(c, -1));
        CountDownData d = at(2024, 5, 1, 0, 0, 0, ThemeSize.SMALL);
        d.label = "Trip";
        assertEquals("9 days since Trip", WidgetUtils.getShareText(c, d));
    }
}
