/*
 * Combines an instant with a fixed zone offset into an OffsetDateTime for the same moment.
 */
package unnamed;

import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;

public abstract class OffsetDateTimes {
    public static OffsetDateTime atOffset(Instant instant, ZoneOffset zoneOffset) {
        return instant.atOffset(zoneOffset);
    }
}
