/*
 * Supplies the UTC zone offset constant, an offset of zero.
 */
package unnamed;

import java.time.ZoneOffset;

public abstract class ZoneOffsetHelper {
    public static ZoneOffset utcOffset() {
        return ZoneOffset.UTC;
    }
}
