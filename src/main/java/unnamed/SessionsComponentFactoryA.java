/*
 * Component factory that builds its instance by passing the container to
 * FirebaseSessionsRegistrar.f, which lets that call be registered as a ComponentFactory.
 */
package unnamed;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.sessions.FirebaseSessionsRegistrar;

public final class SessionsComponentFactoryA implements ComponentFactory {
    @Override
    public final Object create(ComponentContainer componentContainer) {
        return FirebaseSessionsRegistrar.f(componentContainer);
    }
}
