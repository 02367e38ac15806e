/*
 * Returns Dp.f applied to 0 as the spacing, whatever horizontal arrangement is passed in.
 */
package unnamed;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.ui.unit.Dp;

public abstract class HorizontalArrangementSpacing {
   public static float getSpacing(Arrangement.Horizontal horizontal) {
      return Dp.f(0);
   }
}
