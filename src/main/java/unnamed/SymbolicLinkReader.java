/*
 * Returns a symbolic link's target path; non-links and I/O failures throw through the declared
 * IOException.
 */
package unnamed;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

public abstract class SymbolicLinkReader {
    public static Path readSymbolicLink(Path path) throws IOException {
        return Files.readSymbolicLink(path);
    }
}
