/*
 * Provider whose get calls ComponentDiscovery.a with the name fixed at construction. Nothing is
 * cached here, so each get repeats the call.
 */
package unnamed;

import com.google.firebase.components.ComponentDiscovery;
import com.google.firebase.inject.Provider;

public final class ComponentDiscoveryProvider implements Provider {
    public final String name;

    public ComponentDiscoveryProvider(String str) {
        this.name = str;
    }

    @Override // com.google.firebase.inject.Provider
    public final Object get() {
        return ComponentDiscovery.a(this.name);
    }
}
