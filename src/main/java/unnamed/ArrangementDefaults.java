/*
 * Returns the result of Dp.f(0) for any arrangement, without reading the vertical argument.
 */
package unnamed;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.ui.unit.Dp;

public abstract class ArrangementDefaults {
    public static float zeroVerticalSpacing(Arrangement.Vertical vertical) {
        return Dp.f(0);
    }
}
