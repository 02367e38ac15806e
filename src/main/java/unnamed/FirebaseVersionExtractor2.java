/*
 * Version extractor that casts its input to an Android Context and returns whatever
 * FirebaseCommonRegistrar.a produces for it. A non-Context argument throws ClassCastException.
 */
package unnamed;

import android.content.Context;

import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.platforminfo.LibraryVersionComponent;

public final class FirebaseVersionExtractor2 implements LibraryVersionComponent.VersionExtractor {
    public FirebaseVersionExtractor2() {
    }

    @Override // com.google.firebase.platforminfo.LibraryVersionComponent.VersionExtractor
    public final String extract(Object obj) {
        return FirebaseCommonRegistrar.a((Context) obj);
    }
}
