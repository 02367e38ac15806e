/*
 * Returns the given property value unchanged, whatever config and vector property are passed in.
 */
package unnamed

import androidx.compose.ui.graphics.vector.VectorConfig
import androidx.compose.ui.graphics.vector.VectorProperty

internal object VectorPropertyUtil {
    fun <T> resolveVectorProperty(
        vectorConfig: VectorConfig?,
        vectorProperty: VectorProperty<T>,
        property: T
    ): T {
        return property
    }
}
