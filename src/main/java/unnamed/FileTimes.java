/*
 * Converts a FileTime to milliseconds since the epoch using FileTime.toMillis.
 */
package unnamed;

import java.nio.file.attribute.FileTime;

public abstract class FileTimes {
    public static long toEpochMillis(FileTime fileTime) {
        long millis;
        millis = fileTime.toMillis();
        return millis;
    }
}
