/*
 * Static helper that returns the size reported by a file's BasicFileAttributes.
 */
package unnamed;

import java.nio.file.attribute.BasicFileAttributes;

public abstract class FileAttributesSize {
    public static long getSize(BasicFileAttributes basicFileAttributes) {
        return basicFileAttributes.size();
    }
}
