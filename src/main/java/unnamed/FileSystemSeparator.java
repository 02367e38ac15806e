/*
 * Static helper that returns the name separator string of the given FileSystem.
 */
package unnamed;

import java.nio.file.FileSystem;

public abstract class FileSystemSeparator {
    public static String getSeparator(FileSystem fileSystem) {
        return fileSystem.getSeparator();
    }
}
