/*
 * Counts the name elements of a path: "/a/b" gives 2, and a bare root gives 0.
 */
package unnamed;

import java.nio.file.Path;

public abstract class PathNameCounts {
    public static int nameCount(Path path) {
        int nameCount;
        nameCount = path.getNameCount();
        return nameCount;
    }
}
