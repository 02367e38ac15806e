/*
 * Adapts a stored object into a Firebase ComponentFactory. Each create call passes that object and
 * the requesting container to Component.c and returns whatever that call yields.
 */
package unnamed;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class ComponentInstanceFactory implements ComponentFactory {
    public final Object component;

    public ComponentInstanceFactory(Object obj) {
        this.component = obj;
    }

    @Override // com.google.firebase.components.ComponentFactory
    public final Object create(ComponentContainer componentContainer) {
        return Component.c(this.component, componentContainer);
    }
}
