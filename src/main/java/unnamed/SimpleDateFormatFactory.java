/*
 * Creates an ICU SimpleDateFormat that uses the key argument as its pattern for the given locale.
 */
package unnamed;

import android.icu.text.SimpleDateFormat;

import java.util.Locale;

public abstract class SimpleDateFormatFactory {
    public static SimpleDateFormat createDateFormat(String key, Locale locale) {
        return new SimpleDateFormat(key, locale);
    }
}
