/*
 * Firebase Provider that calls RemoteConfigComponent.a() on every get and keeps no state of its
 * own.
 */
package unnamed;

import com.google.firebase.inject.Provider;
import com.google.firebase.remoteconfig.RemoteConfigComponent;

public final class RemoteConfigProvider implements Provider {
    @Override // com.google.firebase.inject.Provider
    public final Object get() {
        return RemoteConfigComponent.a();
    }
}
