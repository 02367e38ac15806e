/*
 * An extractor factory whose plain and URI-aware variants both delegate to
 * ExtractorsFactoryDefaults, with the latter also passing itself, the URI and the map.
 */
package unnamed;

import android.net.Uri;

import java.util.Map;

public final class ExtractorFactoryAdapter implements com.applovin.exoplayer2.e.l {
    @Override
    public final com.applovin.exoplayer2.e.h_2[] createExtractors() {
        return ExtractorsFactoryDefaults.createExtractors();
    }

    @Override
    public com.applovin.exoplayer2.e.h_2[] a(Uri uri, Map map) {
        return ExtractorsFactoryDefaults.createExtractorsForUri(this, uri, map);
    }
}
