/*
 * Callable that holds one FirebaseRemoteConfig; each call returns FirebaseRemoteConfig.d applied
 * to that instance, so it can be given to an executor.
 */
package unnamed;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.concurrent.Callable;

public final class RemoteConfigCallable implements Callable {
    public final FirebaseRemoteConfig config;

    @Override
    public final Object call() {
        return FirebaseRemoteConfig.d(this.config);
    }

    public RemoteConfigCallable(FirebaseRemoteConfig firebaseRemoteConfig) {
        this.config = firebaseRemoteConfig;
    }
}
