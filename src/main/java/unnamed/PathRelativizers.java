/*
 * Builds the relative path from path to other, so relativizing "/a/b" against "/a/b/c/d" gives
 * "c/d".
 */
package unnamed;

import java.nio.file.Path;

public abstract class PathRelativizers {
    public static Path relativizePath(Path path, Path other) {
        Path relativize;
        relativize = path.relativize(other);
        return relativize;
    }
}
