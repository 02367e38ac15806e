/*
 * Extractor factory whose two-argument variant delegates to
 * ExtractorsFactoryDefaults.createExtractors, passing itself along, while the no-argument variant
 * returns the array from a_2.a().
 */
package unnamed;

import android.net.Uri;

import java.util.Map;

public final class ExtractorSetFactory implements com.applovin.exoplayer2.e.l {
    @Override // com.applovin.exoplayer2.e.l
    public com.applovin.exoplayer2.e.h_2[] a(Uri uri, Map map) {
        return ExtractorsFactoryDefaults.createExtractors(this, uri, map);
    }

    @Override // com.applovin.exoplayer2.e.l
    public final com.applovin.exoplayer2.e.h_2[] createExtractors() {
        return com.applovin.exoplayer2.e.a.a_2.a();
    }
}
