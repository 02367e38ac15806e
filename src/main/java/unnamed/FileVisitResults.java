/*
 * Supplies FileVisitResult.CONTINUE, which tells a file-tree walk to keep going.
 */
package unnamed;

import java.nio.file.FileVisitResult;

public abstract class FileVisitResults {
    public static FileVisitResult continueVisit() {
        return FileVisitResult.CONTINUE;
    }
}
