/*
 * extractFrom ignores the URI and headers and returns the factory's own createExtractors result,
 * while emptyExtractors builds a new zero-length array on each call.
 */
package unnamed;

import android.net.Uri;

import java.util.Map;

public abstract class ExtractorsHelper {
	public static com.applovin.exoplayer2.e.h_2[] extractFrom(com.applovin.exoplayer2.e.l extractorsFactory, Uri uri, Map responseHeaders) {
		return extractorsFactory.createExtractors();
	}

	static {
		com.applovin.exoplayer2.e.l factory = com.applovin.exoplayer2.e.l.ux;
	}

	public static com.applovin.exoplayer2.e.h_2[] emptyExtractors() {
		return new com.applovin.exoplayer2.e.h_2[0];
	}
}
