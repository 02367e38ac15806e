/*
 * Component factory that builds its instance by passing the container to
 * FirebaseSessionsRegistrar.a, which lets that call be registered as a ComponentFactory.
 */
package unnamed;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.sessions.FirebaseSessionsRegistrar;

public final class SessionsComponentFactoryC implements ComponentFactory {
    @Override
    public final Object create(ComponentContainer componentContainer) {
        return FirebaseSessionsRegistrar.a(componentContainer);
    }
}
