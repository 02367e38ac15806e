/*
 * Returns the shared immutable empty map, ignoring the response passed in.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;

public abstract class EmptyResponseHeaders {
	public static Map emptyHeaders(com.applovin.exoplayer2.k.i_2 adResponse) {
		return Collections.emptyMap();
	}
}
