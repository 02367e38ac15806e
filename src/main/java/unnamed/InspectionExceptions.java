/*
 * Builds a new InspectionCompanion.UninitializedPropertyMapException and returns it without
 * throwing, leaving the throw to the caller.
 */
package unnamed;

import android.view.inspector.InspectionCompanion;

public abstract class InspectionExceptions {
  public static InspectionCompanion.UninitializedPropertyMapException newUninitializedException() {
    return new InspectionCompanion.UninitializedPropertyMapException();
  }
}
