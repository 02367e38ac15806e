/*
 * Passes the vectors to animation.f, then calls animation.e with that result first, followed by
 * the same three vectors, and returns its value.
 */
package unnamed

import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.VectorizedAnimationSpec

internal object VectorizedAnimationUtil {
    fun <S : AnimationVector> computeVectorizedValue(
        animation: VectorizedAnimationSpec<S>,
        initialValue: S,
        targetValue: S,
        initialVelocity: S
    ): S {
        val playTime = animation.f(initialValue, targetValue, initialVelocity)
        return animation.e(playTime, initialValue, targetValue, initialVelocity)
    }
}
