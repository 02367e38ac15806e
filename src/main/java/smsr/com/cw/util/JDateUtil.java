package smsr.com.cw.util;

import android.content.Context;
import android.text.format.DateFormat;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

import smsr.com.cw.R;

/**
 * Date arithmetic and date text for countdowns. Months are zero-based, as in Calendar.
 */
public final class JDateUtil {
    private JDateUtil() {
    }

    /**
     * The date in the chosen format: an index into the date format list (R.array.a), or -1 (or
     * any index outside the list) for the device's own date format.
     */
    public static String formatDate(Context context, int dateType, int year, int month, int day) {
        Calendar cal = new GregorianCalendar(year, month, day);
        String[] patterns = context.getResources().getStringArray(R.array.a);
        if (dateType >= 0 && dateType < patterns.length) {
            return new SimpleDateFormat(patterns[dateType], Locale.getDefault()).format(cal.getTime());
        }
        return DateFormat.getDateFormat(context).format(cal.getTime());
    }

    /**
     * Milliseconds from now to the given date and time; negative once it has passed.
     */
    public static long dayTimeDifferenceInMillies(int year, int month, int day, int hour, int minute) {
        Calendar target = new GregorianCalendar(year, month, day, hour, minute);
        return target.getTimeInMillis() - System.currentTimeMillis();
    }

    /**
     * The time from one moment to another in whole days of 24 hours, hours and minutes (seconds
     * dropped); negative parts once the second lies before the first.
     */
    public static DayTimeDifference getDifference(Calendar from, Calendar to) {
        long totalMinutes = (to.getTimeInMillis() - from.getTimeInMillis()) / 60000L;
        return new DayTimeDifference((int) (totalMinutes / (24 * 60)),
                (int) (totalMinutes % (24 * 60) / 60), (int) (totalMinutes % 60));
    }
}
