/*
 * Defers work on a Firebase ComponentRegistrar. The registrar is captured at construction and
 * passed to ComponentRuntime.b each time get is called.
 */
package unnamed;

import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.ComponentRuntime;
import com.google.firebase.inject.Provider;

public final class ComponentRegistrarProvider implements Provider {
 public final ComponentRegistrar registrar;

 public ComponentRegistrarProvider(ComponentRegistrar componentRegistrar) {
  this.registrar = componentRegistrar;
 }

 @Override
 public final Object get() {
  return ComponentRuntime.b(this.registrar);
 }
}
