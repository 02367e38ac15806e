/*
 * Component factory holding a name and a Component. When the Firebase container asks for an
 * instance, it passes both values and the container to the static ComponentMonitor.a and returns
 * its result.
 */
package unnamed;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.tracing.ComponentMonitor;

public final class NamedComponentFactory implements ComponentFactory {

  public final String name;
  public final Component component;

  public NamedComponentFactory(String name, Component component) {
    this.name = name;
    this.component = component;
  }

  @Override
  public final Object create(ComponentContainer container) {
    return ComponentMonitor.a(name, component, container);
  }
}
