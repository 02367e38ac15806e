/*
 * Reads the last-modified timestamp from a file's basic attributes as a FileTime.
 */
package unnamed;

import java.nio.file.attribute.BasicFileAttributes;
import java.nio.file.attribute.FileTime;

public abstract class FileAttributeTimes {
    public static FileTime getLastModifiedTime(BasicFileAttributes basicFileAttributes) {
        return basicFileAttributes.lastModifiedTime();
    }
}
