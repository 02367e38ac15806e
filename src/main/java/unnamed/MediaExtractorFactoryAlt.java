/*
 * Same as MediaExtractorFactory except that createExtractors returns the array from
 * com.applovin.exoplayer2.e.c.b_2.a(); the URI overload still goes through
 * ExtractorsHelper.extractFrom.
 */
package unnamed;

import android.net.Uri;

import java.util.Map;

public final class MediaExtractorFactoryAlt implements com.applovin.exoplayer2.e.l {

    @Override // com.applovin.exoplayer2.e.l
    public com.applovin.exoplayer2.e.h_2[] a(Uri uri, Map map) {
        return ExtractorsHelper.extractFrom(this, uri, map);
    }

    @Override // com.applovin.exoplayer2.e.l
    public final com.applovin.exoplayer2.e.h_2[] createExtractors() {
        return com.applovin.exoplayer2.e.c.b_2.a();
    }
}
