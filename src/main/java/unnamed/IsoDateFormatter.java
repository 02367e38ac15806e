/*
 * Returns the shared ISO local date formatter, which uses year-month-day form.
 */
package unnamed;

import java.time.format.DateTimeFormatter;

public abstract class IsoDateFormatter {
	public static DateTimeFormatter isoLocalDate() {
		return DateTimeFormatter.ISO_LOCAL_DATE;
	}
}
