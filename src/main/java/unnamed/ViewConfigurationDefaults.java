/*
 * Ignores the configuration argument and passes 48 dp for both dimensions to DpKt.b, returning its
 * long result.
 */
package unnamed;

import androidx.compose.ui.platform.ViewConfiguration;
import androidx.compose.ui.unit.Dp;
import androidx.compose.ui.unit.DpKt;

public abstract class ViewConfigurationDefaults {
    public static long minimumTouchTargetSize(ViewConfiguration viewConfiguration) {
        return DpKt.b(Dp.f(48), Dp.f(48));
    }
}
