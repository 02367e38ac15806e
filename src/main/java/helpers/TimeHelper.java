package helpers;

import java.util.Calendar;

/**
 * When a widget is next refreshed by its own alarm: the day count it shows changes at midnight,
 * so the alarm goes off five seconds into the next day.
 */
public final class TimeHelper {
    private TimeHelper() {
    }

    public static long getNextUpdateTime() {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 5);
        cal.set(Calendar.MILLISECOND, 0);
        cal.add(Calendar.DATE, 1);
        return cal.getTimeInMillis();
    }
}
