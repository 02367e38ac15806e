/*
 * Ignores the Measured argument and always returns null as the parent data.
 */
package unnamed;

import androidx.compose.ui.layout.Measured;

public abstract class MeasuredUtil {
  public static Object getParentData(Measured measured) {
    return null;
  }
}
