/*
 * Opens a stream over the entries of the given directory; the caller must close it, and any
 * IOException from opening propagates unchanged.
 */
package unnamed;

import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;

public abstract class DirectoryStreamFactory {
    public static DirectoryStream newDirectoryStream(Path path) throws IOException {
        return Files.newDirectoryStream(path);
    }
}
