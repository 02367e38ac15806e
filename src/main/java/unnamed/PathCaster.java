/*
 * Casts an object to Path; any other non-null type throws ClassCastException.
 */
package unnamed;

import java.nio.file.Path;

public abstract class PathCaster {
	public static Path castToPath(Object object) {
		return (Path) object;
	}
}
