package smsr.com.cw.util;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import java.text.DateFormatSymbols;
import java.util.Arrays;
import java.util.Calendar;

import smsr.com.cw.R;
import smsr.com.cw.theme.ThemeSize;

/**
 * The words and numbers around a countdown that the themes and the configuration screen share:
 * unit and day labels, date texts, the year wheel's range, the widget's size, and the texts a
 * shared widget picture goes out with.
 */
public final class WidgetUtils {
    /** The first year the year wheel offers; it offers years up to 2100. */
    private static final int FIRST_YEAR = 1900;
    /** Widths (dp) from which a widget counts as normal, and as large. */
    private static final int NORMAL_MIN_WIDTH = 110;
    private static final int LARGE_MIN_WIDTH = 250;

    private WidgetUtils() {
    }

    /**
     * The words under a day count: "days left" ahead of the date, "days ago" after it, "today" on
     * the day itself.
     */
    public static String getDaysLabel(Context context, int days) {
        if (days == 0) {
            return context.getString(R.string.widget_today);
        }
        int n = Math.abs(days);
        return context.getResources().getQuantityString(days > 0 ? R.plurals.widget_days_left : R.plurals.widget_days_ago, n);
    }

    /**
     * The unit of a day count, "day" or "days"; the themes show past or future by other means.
     */
    public static String getUnitText(Context context, int days) {
        return context.getResources().getQuantityString(R.plurals.widget_days, Math.abs(days));
    }

    /**
     * The date that lies the given number of days from today, in the device's date format.
     */
    public static String getDateText(Context context, int days) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, days);
        return JDateUtil.formatDate(context, -1, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
    }

    /** The twelve month names of the device's language, January first. */
    public static String[] getMonthNames() {
        return Arrays.copyOf(DateFormatSymbols.getInstance().getMonths(), 12);
    }

    public static int yearToIndex(int year) {
        return year - FIRST_YEAR;
    }

    public static int indexToYear(int index) {
        return index + FIRST_YEAR;
    }

    /**
     * The widget's size from the width the launcher gives it (the provider's minimum width when
     * the launcher has given none).
     */
    public static ThemeSize getThemeSize(Context context, int appWidgetId) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        Bundle options = manager.getAppWidgetOptions(appWidgetId);
        int width = options == null ? 0 : options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH);
        if (width <= 0) {
            AppWidgetProviderInfo info = manager.getAppWidgetInfo(appWidgetId);
            float density = context.getResources().getDisplayMetrics().density;
            width = info == null ? NORMAL_MIN_WIDTH : (int) (info.minWidth / density);
        }
        if (width >= LARGE_MIN_WIDTH) {
            return ThemeSize.LARGE;
        }
        return width >= NORMAL_MIN_WIDTH ? ThemeSize.NORMAL : ThemeSize.SMALL;
    }

    /**
     * What a shared widget picture says: how many days are left until the countdown's label, or
     * have passed since it.
     */
    public static String getShareText(Context context, CountDownData data) {
        String label = TextUtils.isEmpty(data.label) ? context.getString(R.string.widget_share_event) : data.label;
        int n = Math.abs(data.days);
        int res = data.days >= 0 ? R.plurals.widget_share_until : R.plurals.widget_share_since;
        return context.getResources().getQuantityString(res, n, n, label);
    }

    /**
     * The line that names the app under a shared picture, with the store link when withLink.
     */
    public static String getPromoText(Context context, boolean withLink) {
        String text = context.getString(R.string.widget_promo);
        if (withLink) {
            text += " " + context.getString(R.string.widget_store_link, context.getPackageName());
        }
        return text;
    }
}
