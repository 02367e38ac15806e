/*
 * Resolves a name against a base path; an absolute name replaces the base.
 */
package unnamed;

import java.nio.file.Path;

public abstract class PathResolver {
	public static Path resolvePath(Path path, String name) {
		return path.resolve(name);
	}
}
