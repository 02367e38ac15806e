/*
 * Extractors factory whose URI-and-headers method goes through ExtractorsHelper.extractFrom, which
 * calls back createExtractors, so both methods return the same static call's array.
 */
package unnamed;

import android.net.Uri;

import java.util.Map;

public final class DefaultExtractorsFactory2 implements com.applovin.exoplayer2.e.l {

	@Override
	public final com.applovin.exoplayer2.e.h_2[] createExtractors() {
		return com.applovin.exoplayer2.e.i.e_2.a();
	}

	@Override
	public com.applovin.exoplayer2.e.h_2[] a(Uri uri, Map map) {
		return ExtractorsHelper.extractFrom(this, uri, map);
	}

}
