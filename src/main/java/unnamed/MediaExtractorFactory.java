/*
 * Extractor factory for AppLovin's bundled ExoPlayer. The URI-and-map overload defers to
 * ExtractorsHelper.extractFrom with this factory, while createExtractors returns the array from
 * com.applovin.exoplayer2.e.b.b_2.a().
 */
package unnamed;

import android.net.Uri;

import java.util.Map;

public final class MediaExtractorFactory implements com.applovin.exoplayer2.e.l {

    @Override // com.applovin.exoplayer2.e.l
    public com.applovin.exoplayer2.e.h_2[] a(Uri uri, Map map) {
        return ExtractorsHelper.extractFrom(this, uri, map);
    }

    @Override // com.applovin.exoplayer2.e.l
    public final com.applovin.exoplayer2.e.h_2[] createExtractors() {
        return com.applovin.exoplayer2.e.b.b_2.a();
    }
}
