/*
 * Formats a LocalDateTime with the given formatter, which throws DateTimeException if its pattern
 * needs fields a LocalDateTime lacks.
 */
package unnamed;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

public abstract class LocalDateTimeFormatter {
    public static String formatDateTime(LocalDateTime localDateTime, DateTimeFormatter dateTimeFormatter) {
        return localDateTime.format(dateTimeFormatter);
    }
}
