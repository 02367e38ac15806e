package unnamed;

import java.time.LocalDateTime;
import java.time.OffsetDateTime;

public abstract class LocalDateTimes {
    /**
     * Drops the offset from an OffsetDateTime, keeping its local date and time fields as they are.
     */
    public static LocalDateTime toLocalDateTime(OffsetDateTime offsetDateTime) {
        return offsetDateTime.toLocalDateTime();
    }
}
