/*
 * Version extractor that casts its argument to an Android Context and returns the string
 * FirebaseCommonRegistrar.b produces for it.
 */
package unnamed;

import android.content.Context;

import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.platforminfo.LibraryVersionComponent;

public final class AndroidContextVersionExtractor implements LibraryVersionComponent.VersionExtractor {
    @Override
    public final String extract(Object obj) {
        return FirebaseCommonRegistrar.b((Context) obj);
    }
}
