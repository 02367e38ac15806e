/*
 * Deletes the file at path, returning false instead of throwing when nothing is there.
 */
package unnamed;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

public abstract class FileDeleter {

    public static boolean deleteIfExists(Path path) throws IOException {
        return Files.deleteIfExists(path);
    }
}
