/*
 * Casts an object to the ICU SimpleDateFormat; any other non-null type throws ClassCastException.
 */
package unnamed;

import android.icu.text.SimpleDateFormat;

public abstract class DateFormatCaster {
	public static SimpleDateFormat castToDateFormat(Object dateFormat) {
		return (SimpleDateFormat) dateFormat;
	}
}
