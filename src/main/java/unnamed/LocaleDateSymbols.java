/*
 * Returns ICU date-format symbols, such as month and weekday names, for the given locale.
 */
package unnamed;

import android.icu.text.DateFormatSymbols;

import java.util.Locale;

public abstract class LocaleDateSymbols {
    public static DateFormatSymbols getSymbols(Locale locale) {
        return DateFormatSymbols.getInstance(locale);
    }
}
