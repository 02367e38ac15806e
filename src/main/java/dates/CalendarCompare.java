/*
 * Compares two calendars by their time of day only, whatever their dates.
 */
package dates;

import java.util.Calendar;

public class CalendarCompare {

    /** @return true when {@code a}'s time of day is strictly later than {@code b}'s. */
    public static boolean isTimeOfDayAfter(Calendar a, Calendar b) {
        return timeOfDay(a) > timeOfDay(b);
    }

    private static long timeOfDay(Calendar c) {
        return ((c.get(Calendar.HOUR_OF_DAY) * 60L + c.get(Calendar.MINUTE)) * 60
                + c.get(Calendar.SECOND)) * 1000 + c.get(Calendar.MILLISECOND);
    }
}
