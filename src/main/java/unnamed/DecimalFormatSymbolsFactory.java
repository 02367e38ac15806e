/*
 * Returns ICU DecimalFormatSymbols for the given locale through the Android ICU getInstance
 * factory.
 */
package unnamed;

import android.icu.text.DecimalFormatSymbols;

import java.util.Locale;

public abstract class DecimalFormatSymbolsFactory {
    public static DecimalFormatSymbols getSymbols(Locale locale) {
        return DecimalFormatSymbols.getInstance(locale);
    }
}
