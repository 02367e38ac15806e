/*
 * An ExoPlayer extractor factory. The URI-and-map variant delegates to
 * ExtractorsHelper.extractFrom with this factory, while createExtractors returns d_2.a's array.
 */
package unnamed;

import android.net.Uri;

import java.util.Map;

public final class DefaultExtractorsFactory3 implements com.applovin.exoplayer2.e.l {
 @Override
 public com.applovin.exoplayer2.e.h_2[] a(Uri uri, Map map) {
  return ExtractorsHelper.extractFrom(this, uri, map);
 }

 @Override
 public final com.applovin.exoplayer2.e.h_2[] createExtractors() {
  return com.applovin.exoplayer2.e.f.d_2.a();
 }
}
