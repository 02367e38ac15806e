/*
 * Returns the locale's AM and PM marker strings from the given ICU date format symbols.
 */
package unnamed;

import android.icu.text.DateFormatSymbols;

public abstract class AmPmStringsProvider {
	public static String[] getAmPmStrings(DateFormatSymbols dateFormatSymbols) {
		return dateFormatSymbols.getAmPmStrings();
	}
}
