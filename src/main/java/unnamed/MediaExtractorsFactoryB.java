/*
 * Extractor factory whose uri-and-map method defers to ExtractorsHelper.extractFrom with itself,
 * and whose createExtractors returns the array made by g_2.a().
 */
package unnamed;

import android.net.Uri;

import java.util.Map;

public final class MediaExtractorsFactoryB implements com.applovin.exoplayer2.e.l {
    @Override
    public com.applovin.exoplayer2.e.h_2[] a(Uri uri, Map map) {
        return ExtractorsHelper.extractFrom(this, uri, map);
    }

    @Override
    public final com.applovin.exoplayer2.e.h_2[] createExtractors() {
        return com.applovin.exoplayer2.e.g.g_2.a();
    }
}
