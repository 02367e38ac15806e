/*
 * Resolves other against path; an absolute other is returned as it is.
 */
package unnamed;

import java.nio.file.Path;

public abstract class PathResolver2 {
    public static Path resolvePath(Path path, Path other) {
        return path.resolve(other);
    }
}
