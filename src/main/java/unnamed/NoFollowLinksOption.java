/*
 * Returns LinkOption.NOFOLLOW_LINKS, so file checks examine a symbolic link itself rather than its
 * target.
 */
package unnamed;

import java.nio.file.LinkOption;

public abstract class NoFollowLinksOption {
 public static java.nio.file.LinkOption getNoFollowLinksOption() {
  return LinkOption.NOFOLLOW_LINKS;
 }
}
