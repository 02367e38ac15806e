/*
 * Fills defaulted arguments before calling transformScope.a. Mask bit 1 sets zoom to 1.0, bit 2
 * sets pan to Offset.b.c(), and bit 4 sets rotation to 0. With mask 5, zoom becomes 1.0, rotation
 * 0, and the passed pan is kept. A non-null superCall throws UnsupportedOperationException.
 */
package unnamed;

import androidx.compose.foundation.gestures.TransformScope;
import androidx.compose.ui.geometry.Offset;

public abstract class TransformScopeKt {
    public static void transformByDefaults(TransformScope transformScope, float zoomChange, long panChange, float rotationChange, int defaultsMask, Object superCall) {
        if (superCall != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: transformBy-d-4ec7I");
        }
        boolean useDefaultRotation = true;
        if ((defaultsMask & 1) != 0) {
            zoomChange = 1.0f;
        }
        if ((defaultsMask & 2) != 0) {
            panChange = Offset.b.c();
        }
        if ((defaultsMask & 4) == 0) {
            useDefaultRotation = false;
        }
        if (useDefaultRotation) {
            rotationChange = 0.0f;
        }
        transformScope.a(zoomChange, panChange, rotationChange);
    }
}
