package smsr.com.cw.util;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.View;

import java.util.Locale;

/**
 * Locale and layout facts the widget themes draw by: text direction, the digits of the locale and
 * the clock format.
 */
public final class AndroidUtils {
    private AndroidUtils() {
    }

    public static boolean isRtl(Context context) {
        return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * True when the locale writes numbers with other digits than 0-9 (Arabic, Persian, ...).
     */
    public static boolean useAlternateDigits(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        return !String.format(locale, "%d", 0).equals("0");
    }

    public static boolean is24HourFormat(Context context) {
        return DateFormat.is24HourFormat(context);
    }
}
