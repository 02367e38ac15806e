/*
 * A success continuation bound to one FirebaseRemoteConfig. When the prior task succeeds, its Void
 * result and the config are passed to FirebaseRemoteConfig.f, whose task becomes the next step of
 * the chain.
 */
package unnamed;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public final class RemoteConfigActivateContinuation implements SuccessContinuation {
    public final FirebaseRemoteConfig remoteConfig;

    public RemoteConfigActivateContinuation(FirebaseRemoteConfig firebaseRemoteConfig) {
        this.remoteConfig = firebaseRemoteConfig;
    }

    @Override
    public final Task then(Object obj) {
        return FirebaseRemoteConfig.f(this.remoteConfig, (Void) obj);
    }
}
