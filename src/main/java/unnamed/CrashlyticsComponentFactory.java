/*
 * Bridges a CrashlyticsRegistrar to the Firebase ComponentFactory interface. When the component
 * container asks for an instance, create passes the stored registrar and the container to the
 * static CrashlyticsRegistrar.a and returns its result unchanged.
 */
package unnamed;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.crashlytics.CrashlyticsRegistrar;

public final class CrashlyticsComponentFactory implements ComponentFactory {
    public final CrashlyticsRegistrar registrar;

    public CrashlyticsComponentFactory(CrashlyticsRegistrar crashlyticsRegistrar) {
        this.registrar = crashlyticsRegistrar;
    }

    @Override // com.google.firebase.components.ComponentFactory
    public final Object create(ComponentContainer componentContainer) {
        return CrashlyticsRegistrar.a(this.registrar, componentContainer);
    }
}
