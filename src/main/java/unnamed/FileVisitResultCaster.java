/*
 * Casts an object to FileVisitResult; any other non-null type throws ClassCastException.
 */
package unnamed;

import java.nio.file.FileVisitResult;

public abstract class FileVisitResultCaster {
    public static FileVisitResult toFileVisitResult(Object value) {
        return (FileVisitResult) value;
    }
}
