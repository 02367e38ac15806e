/*
 * Returns the character the given ICU DecimalFormatSymbols uses for the zero digit.
 */
package unnamed;

import android.icu.text.DecimalFormatSymbols;

public abstract class ZeroDigitReader {
    public static char getZeroDigit(DecimalFormatSymbols decimalFormatSymbols) {
        return decimalFormatSymbols.getZeroDigit();
    }
}
