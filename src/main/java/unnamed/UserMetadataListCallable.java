/*
 * Callable that, when invoked, returns UserMetadata.b applied to the captured UserMetadata and
 * list. The list reference is stored as given, so changes made to it before call runs are seen.
 */
package unnamed;

import com.google.firebase.crashlytics.internal.metadata.UserMetadata;

import java.util.List;
import java.util.concurrent.Callable;

public final class UserMetadataListCallable implements Callable {
    public final UserMetadata userMetadata;
    public final List list;

    public UserMetadataListCallable(UserMetadata userMetadata, List list) {
        this.userMetadata = userMetadata;
        this.list = list;
    }

    @Override
    public final Object call() {
        return UserMetadata.b(this.userMetadata, this.list);
    }
}
