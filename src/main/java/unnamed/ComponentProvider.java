/*
 * A Firebase ComponentFactory that keeps one captured value and, on each create call, passes it
 * with the container to Component.a.
 */
package unnamed;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class ComponentProvider implements ComponentFactory {
    public final Object value;

    public ComponentProvider(Object value) {
        this.value = value;
    }

    @Override
    public final Object create(ComponentContainer componentContainer) {
        return Component.a(this.value, componentContainer);
    }
}
