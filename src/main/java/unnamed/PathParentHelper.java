/*
 * Returns the parent of the path, or null when the path has no parent.
 */
package unnamed;

import java.nio.file.Path;

public abstract class PathParentHelper {
  public static Path getParentPath(Path path) {
    return path.getParent();
  }
}
