/*
 * Handles a Firebase component registrar by returning its component list as is, with no filtering
 * or wrapping.
 */
package unnamed;

import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.ComponentRegistrarProcessor;

import java.util.List;

public final class RegistrarComponentsProcessor implements ComponentRegistrarProcessor {

  @Override
  public final List processRegistrar(ComponentRegistrar componentRegistrar) {
    return componentRegistrar.getComponents();
  }
}
