package smsr.com.cw.util;

import android.content.Context;

import java.util.Calendar;
import java.util.GregorianCalendar;

import helpers.WidgetPrefs;
import smsr.com.cw.theme.ThemeManager;
import smsr.com.cw.theme.ThemeSize;

/**
 * A widget's countdown: loading and saving it, and working out the time left that the theme
 * classes show.
 *
 * The time left is counted from now to the chosen date and time; it is negative once the date has
 * passed (the themes show its magnitude and a label telling past from future). With repeat mode 1
 * the countdown runs to the next yearly return of the date instead. Small and normal widgets show
 * whole calendar days (they are refreshed at midnight, so an event tomorrow at 9:00 is "1 day"
 * all evening); large widgets show days, hours and minutes of the exact time left.
 */
public final class WidgetDataManager {
    private static final String PREFS = "widget_data_prefs";
    private static final String DATE_FORMAT_KEY = "date_format_key";
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    private WidgetDataManager() {
    }

    /**
     * The widget's saved countdown, or for a new widget one a week from now in the size's first
     * theme and the last chosen date format.
     */
    public static CountDownData load(Context context, int widgetId, ThemeSize size) {
        CountDownData data = WidgetPrefs.load(context, widgetId);
        if (data == null) {
            data = new CountDownData();
            data.widgetId = widgetId;
            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.DATE, 7);
            data.year = cal.get(Calendar.YEAR);
            data.month = cal.get(Calendar.MONTH);
            data.day = cal.get(Calendar.DAY_OF_MONTH);
            data.hour = 0;
            data.minute = 0;
            data.themeId = ThemeManager.getThemeId(size, 0);
            data.dateFormat = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(DATE_FORMAT_KEY, -1);
        }
        return data;
    }

    /**
     * Fits the data to the widget's size before it is shown or saved.
     */
    public static void prepare(CountDownData data, ThemeSize size) {
        data.widgetStyle = size.widgetType;
        if (data.label == null) {
            data.label = "";
        }
    }

    /**
     * Works out the time left, and hands the label to every text the themes show.
     */
    public static void update(CountDownData data, ThemeSize size) {
        update(data, size, System.currentTimeMillis());
    }

    static void update(CountDownData data, ThemeSize size, long now) {
        String text = data.label == null ? "" : data.label;
        data.title = text;
        data.name = text;
        data.caption = text;
        data.note = text;

        Calendar target = new GregorianCalendar(data.year, data.month, data.day, data.hour, data.minute);
        if (data.repeatMode == 1) {
            // the next yearly return of the date (today's, if its time is still ahead)
            while (target.getTimeInMillis() < now) {
                target.add(Calendar.YEAR, 1);
            }
        }
        long left = target.getTimeInMillis() - now;
        int days = (int) (left / DAY);
        if (size != ThemeSize.LARGE) {
            days = calendarDays(now, target);
        }
        int hours = (int) ((left % DAY) / HOUR);
        int minutes = (int) ((left % HOUR) / MINUTE);
        int seconds = (int) ((left % MINUTE) / 1000);

        data.days = days;
        data.dayCount = days;
        data.remainingCount = days;
        data.count = days;
        data.first = days;
        data.hours = hours;
        data.hourCount = hours;
        data.second = hours;
        data.minutes = minutes;
        data.third = minutes;
        data.seconds = seconds;
    }

    /** Days from today's date to the target's date, whatever the times of day. */
    private static int calendarDays(long now, Calendar target) {
        Calendar today = Calendar.getInstance();
        today.setTimeInMillis(now);
        Calendar from = new GregorianCalendar(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        Calendar to = new GregorianCalendar(target.get(Calendar.YEAR), target.get(Calendar.MONTH), target.get(Calendar.DAY_OF_MONTH));
        // rounding absorbs the hour a daylight-saving change adds or takes
        return (int) Math.round((to.getTimeInMillis() - from.getTimeInMillis()) / (double) DAY);
    }

    public static void save(Context context, int widgetId, CountDownData data) {
        data.widgetId = widgetId;
        data.isValid = true;
        WidgetPrefs.save(context, widgetId, data);
    }

    /**
     * The date format new widgets start with.
     */
    public static void saveDateFormat(Context context, int dateFormat) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt(DATE_FORMAT_KEY, dateFormat).apply();
    }

    /**
     * The widget's saved countdown with its time left worked out; not valid (isValid false) when
     * the widget was never configured.
     */
    public static CountDownData getCountDownData(Context context, int widgetId) {
        CountDownData data = WidgetPrefs.load(context, widgetId);
        if (data == null) {
            data = new CountDownData();
            data.widgetId = widgetId;
            return data;
        }
        ThemeSize size = ThemeSize.fromWidgetType(data.widgetStyle);
        update(data, size != null ? size : ThemeSize.NORMAL);
        return data;
    }

    /**
     * Marks that the widget's "today" notification was shown, so it is not shown twice.
     */
    public static void saveNotified(Context context, int widgetId) {
        CountDownData data = WidgetPrefs.load(context, widgetId);
        if (data != null) {
            data.notifiedStatus = 1;
            WidgetPrefs.save(context, widgetId, data);
        }
    }
}
