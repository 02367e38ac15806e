/*
 * Builds a Path from a first segment and further segments using the given FileSystem.
 */
package unnamed;

import java.nio.file.FileSystem;
import java.nio.file.Path;

public abstract class FileSystemPathFactory {
    public static Path getPath(FileSystem fileSystem, String str, String[] strArr) {
        return fileSystem.getPath(str, strArr);
    }
}
