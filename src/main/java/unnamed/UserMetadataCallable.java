/*
 * Callable that wraps a call to the static UserMetadata.a with the captured UserMetadata, so the
 * call can be submitted to an executor and its result returned.
 */
package unnamed;

import com.google.firebase.crashlytics.internal.metadata.UserMetadata;

import java.util.concurrent.Callable;

public final class UserMetadataCallable implements Callable {
    public final UserMetadata userMetadata;

    public UserMetadataCallable(UserMetadata userMetadata) {
        this.userMetadata = userMetadata;
    }

    @Override
    public final Object call() {
        return UserMetadata.a(this.userMetadata);
    }
}
