/*
 * Component factory for Firebase Remote Config that keeps one Qualified key and, each time the
 * component container asks for an instance, returns RemoteConfigRegistrar.a applied to that key
 * and the container.
 */
package unnamed;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.components.Qualified;
import com.google.firebase.remoteconfig.RemoteConfigRegistrar;

public final class RemoteConfigComponentFactory implements ComponentFactory {
    public final Qualified qualified;

    public RemoteConfigComponentFactory(Qualified qualified2) {
        this.qualified = qualified2;
    }

    @Override
    public final Object create(ComponentContainer componentContainer) {
        return RemoteConfigRegistrar.a(this.qualified, componentContainer);
    }
}
