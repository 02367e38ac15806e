/*
 * Extractor factory whose createExtractors returns the array from
 * com.applovin.exoplayer2.e.j.a_2.a(). The uri-and-map overload passes this factory to
 * ExtractorsHelper.extractFrom.
 */
package unnamed;

import android.net.Uri;

import java.util.Map;

public final class StreamExtractorsFactory implements com.applovin.exoplayer2.e.l {
    @Override
    public com.applovin.exoplayer2.e.h_2[] a(Uri uri, Map map) {
        return ExtractorsHelper.extractFrom(this, uri, map);
    }

    @Override // com.applovin.exoplayer2.e.l
    public final com.applovin.exoplayer2.e.h_2[] createExtractors() {
        return com.applovin.exoplayer2.e.j.a_2.a();
    }
}
