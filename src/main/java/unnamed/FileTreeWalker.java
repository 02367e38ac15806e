/*
 * Wraps Files.walkFileTree with visit options, a maximum depth and a visitor, and returns the
 * starting path.
 */
package unnamed;

import java.nio.file.FileVisitor;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;

public abstract class FileTreeWalker {
    public static Path walkFileTree(Path path, Set set, int n, FileVisitor fileVisitor) {
        // An IOException from the walk escapes unchecked through sneakyRethrow, so callers need no
        // throws clause but can still receive it.
        try {
            return Files.walkFileTree(path, set, n, fileVisitor);
        } catch (Throwable thrown) {
            throw sneakyRethrow(thrown);
        }
    }

    // Rethrows any exception, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
