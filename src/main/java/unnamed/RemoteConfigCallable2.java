/*
 * Callable that returns config.getInfo() when called, so the info is read when the call runs, not
 * at construction.
 */
package unnamed;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.concurrent.Callable;

public final class RemoteConfigCallable2 implements Callable{
    public final FirebaseRemoteConfig config;

    public RemoteConfigCallable2(FirebaseRemoteConfig config) {this.config = config;}

    @Override public final Object call(){return config.getInfo();}
}
