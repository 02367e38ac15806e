/*
 * Reports whether a path exists by passing it and the given link options to Files.exists.
 */
package unnamed;

import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;

public abstract class PathChecks {
  public static boolean pathExists(Path p, LinkOption[] options) {
    return Files.exists(p, options);
  }
}
