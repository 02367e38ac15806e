/*
 * Extractor factory whose Uri-and-Map variant a hands itself to ExtractorsHelper.extractFrom, and
 * whose createExtractors returns the array from ac.a().
 */
package unnamed;

import android.net.Uri;

import java.util.Map;

public final class ExtractorFactory implements com.applovin.exoplayer2.e.l {
    @Override
    public com.applovin.exoplayer2.e.h_2[] a(Uri uri, Map map) {
        return ExtractorsHelper.extractFrom(this, uri, map);
    }

    @Override
    public final com.applovin.exoplayer2.e.h_2[] createExtractors() {
        return com.applovin.exoplayer2.e.i.ac.a();
    }
}
