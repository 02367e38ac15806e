/*
 * Returns the FileSystem that created the given path.
 */
package unnamed;

import java.nio.file.FileSystem;
import java.nio.file.Path;

public abstract class PathFileSystemProvider {
    public static FileSystem fileSystemOf(Path path) {
        return path.getFileSystem();
    }
}
