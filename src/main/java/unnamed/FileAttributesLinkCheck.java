/*
 * Reports whether the file these basic attributes describe is a symbolic link.
 */
package unnamed;

import java.nio.file.attribute.BasicFileAttributes;

public abstract class FileAttributesLinkCheck {
    public static boolean isSymbolicLinkAttribute(BasicFileAttributes basicFileAttributes) {
        return basicFileAttributes.isSymbolicLink();
    }
}
