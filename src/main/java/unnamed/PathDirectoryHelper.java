/*
 * Tests whether the path is a directory, following symbolic links unless NOFOLLOW_LINKS is passed.
 */
package unnamed;

import java.nio.file.Files;

public abstract class PathDirectoryHelper {
 public static boolean isDirectory(java.nio.file.Path path, java.nio.file.LinkOption linkOption[]) {
  return Files.isDirectory(path, linkOption);
 }
}
