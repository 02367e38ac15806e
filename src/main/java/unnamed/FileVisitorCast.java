/*
 * Casts an object to FileVisitor, throwing ClassCastException for other types.
 */
package unnamed;

import java.nio.file.FileVisitor;

public abstract class FileVisitorCast {
    public static FileVisitor castToFileVisitor(Object object) {
        return (FileVisitor) object;
    }
}
