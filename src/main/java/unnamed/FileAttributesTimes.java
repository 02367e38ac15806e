/*
 * Returns the file's creation time exactly as the attributes object reports it.
 */
package unnamed;

import java.nio.file.attribute.BasicFileAttributes;
import java.nio.file.attribute.FileTime;

public abstract class FileAttributesTimes {
    public static FileTime getCreationTime(BasicFileAttributes basicFileAttributes) {
        FileTime creationTime;
        creationTime = basicFileAttributes.creationTime();
        return creationTime;
    }
}
