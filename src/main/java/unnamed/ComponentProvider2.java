/*
 * Supplies a Firebase component on demand. It holds a runtime and a component, and on each get it
 * passes both to ComponentRuntime.a and returns whatever that yields.
 */
package unnamed;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRuntime;
import com.google.firebase.inject.Provider;

public final class ComponentProvider2 implements Provider {

 public final ComponentRuntime runtime;
 public final com.google.firebase.components.Component component;

 public ComponentProvider2(ComponentRuntime componentRuntime, Component component) {
  this.runtime = componentRuntime;
  this.component = component;
 }

 @Override
 public final Object get() {
  return ComponentRuntime.a(runtime, component);
 }
}
