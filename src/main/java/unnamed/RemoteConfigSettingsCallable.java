/*
 * A Callable pairing a FirebaseRemoteConfig with the settings to apply, both fixed at
 * construction. Putting the work inside call() lets a task executor run it later, and the result
 * is FirebaseRemoteConfig.b applied to the pair.
 */
package unnamed;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.concurrent.Callable;

public final class RemoteConfigSettingsCallable implements Callable {
    public final FirebaseRemoteConfig remoteConfig;
    public final FirebaseRemoteConfigSettings configSettings;

    public RemoteConfigSettingsCallable(FirebaseRemoteConfig firebaseRemoteConfig, FirebaseRemoteConfigSettings firebaseRemoteConfigSettings) {
        this.remoteConfig = firebaseRemoteConfig;
        this.configSettings = firebaseRemoteConfigSettings;
    }

    @Override
    public final Object call() {
        return FirebaseRemoteConfig.b(this.remoteConfig, this.configSettings);
    }
}
