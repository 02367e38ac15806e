/*
 * Same shape as the sibling extractor, but the Context cast from the argument is passed to
 * FirebaseCommonRegistrar.c instead.
 */
package unnamed;

import android.content.Context;

import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.platforminfo.LibraryVersionComponent;

public final class AndroidContextVersionExtractorAlt implements LibraryVersionComponent.VersionExtractor {
    @Override
    public final String extract(Object obj) {
        return FirebaseCommonRegistrar.c((Context) obj);
    }
}
