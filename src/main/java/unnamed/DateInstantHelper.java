/*
 * Converts a Date to an Instant for the same point on the timeline.
 */
package unnamed;

import java.time.Instant;
import java.util.Date;

public abstract class DateInstantHelper {
    public static Instant toInstant(Date date) {
        return date.toInstant();
    }
}
