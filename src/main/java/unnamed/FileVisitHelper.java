/*
 * Supplies the file-visit result that skips the current directory's entries.
 */
package unnamed;

import java.nio.file.FileVisitResult;

public abstract class FileVisitHelper {
    public static FileVisitResult skipSubtree() {
        return FileVisitResult.SKIP_SUBTREE;
    }
}
