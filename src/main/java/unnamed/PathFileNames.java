/*
 * Returns the last name element of the path. Path.getFileName gives null for a path with no
 * elements, such as a bare root.
 */
package unnamed;

import java.nio.file.Path;

public abstract class PathFileNames {
    public static Path getFileName(Path path) {
        Path fileName;
        fileName = path.getFileName();
        return fileName;
    }
}
