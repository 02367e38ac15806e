/*
 * Casts an untyped object to BasicFileAttributes; any other type throws ClassCastException.
 */
package unnamed;

import java.nio.file.attribute.BasicFileAttributes;

public abstract class FileAttributesUtil {

  public static BasicFileAttributes asBasicFileAttributes(Object attrs) {
    return (BasicFileAttributes) attrs;
  }
}
