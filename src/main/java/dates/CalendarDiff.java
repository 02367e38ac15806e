/*
 * Whole-day difference between two calendars, by their dates alone (time of day and daylight
 * saving shifts play no part).
 */
package dates;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class CalendarDiff {

    /**
     * @return the days from {@code to}'s date to {@code from}'s date: negative when {@code from}
     * falls before {@code to}, as CountdownRecord's biweekly repeat expects.
     */
    public static int daysBetween(Calendar from, Calendar to) {
        return (int) (epochDay(from) - epochDay(to));
    }

    private static long epochDay(Calendar c) {
        Calendar utc = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        utc.clear();
        utc.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        return utc.getTimeInMillis() / (24L * 60 * 60 * 1000);
    }
}
