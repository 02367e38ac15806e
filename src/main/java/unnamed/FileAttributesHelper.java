/*
 * Returns the attributes' file key, or null where the file system provides none.
 */
package unnamed;

import java.nio.file.attribute.BasicFileAttributes;

public abstract class FileAttributesHelper {
    public static Object getFileKey(BasicFileAttributes basicFileAttributes) {
        return basicFileAttributes.fileKey();
    }
}
