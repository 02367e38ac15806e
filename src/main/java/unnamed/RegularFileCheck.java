/*
 * Reports whether the given BasicFileAttributes describe a regular file.
 */
package unnamed;

import java.nio.file.attribute.BasicFileAttributes;

public abstract class RegularFileCheck {
    public static boolean isRegularFile(BasicFileAttributes basicFileAttributes) {
        return basicFileAttributes.isRegularFile();
    }
}
