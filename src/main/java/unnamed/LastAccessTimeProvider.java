/*
 * Returns the last access time held in basic file attributes that the caller has already read.
 */
package unnamed;

import java.nio.file.attribute.BasicFileAttributes;
import java.nio.file.attribute.FileTime;

public abstract class LastAccessTimeProvider {
	public static FileTime getLastAccessTime(BasicFileAttributes fileAttributes) {
		return fileAttributes.lastAccessTime();
	}
}
