/*
 * Joins a first path string and further segments into one Path on the default file system.
 */
package unnamed;

import java.nio.file.Path;
import java.nio.file.Paths;

public abstract class PathFactory {
	public static Path getPath(String dirPath, String[] dirs) {
		return Paths.get(dirPath, dirs);
	}

}
