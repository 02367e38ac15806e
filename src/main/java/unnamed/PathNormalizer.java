/*
 * Returns the path with redundant . and .. name elements removed.
 */
package unnamed;

import java.nio.file.Path;

public abstract class PathNormalizer {
    public static Path normalizePath(Path path) {
        return path.normalize();
    }
}
