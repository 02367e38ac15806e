/*
 * Holds one object and, when a component container asks for an instance, passes that object and
 * the container to Component.e and returns its result.
 */
package unnamed;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class ComponentFactoryWrapperKb implements ComponentFactory {
    public final Object value;

    public ComponentFactoryWrapperKb(Object obj) {
        this.value = obj;
    }

    @Override
    public final Object create(ComponentContainer componentContainer) {
        return Component.e(this.value, componentContainer);
    }
}
