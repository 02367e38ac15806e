/*
 * Adds animation.b() and animation.d(), then multiplies the sum by 1,000,000; for example, 300 and
 * 50 give 350,000,000.
 */
package unnamed

import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.VectorizedDurationBasedAnimationSpec

internal object VectorizedDurationUtil {
    fun <V : AnimationVector> getDurationNanos(
        animation: VectorizedDurationBasedAnimationSpec<V>,
        initialValue: V,
        targetValue: V,
        initialVelocity: V
    ): Long {
        return (animation.b() + animation.d()) * 1000000L
    }
}
