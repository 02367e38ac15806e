/*
 * Returns the path's name element at a zero-based index, where index 0 is the element closest to
 * the root.
 */
package unnamed;

import java.nio.file.Path;

public abstract class PathNames {
  public static Path getNameAt(Path thiz, int index) {
    return thiz.getName(index);
  }
}
