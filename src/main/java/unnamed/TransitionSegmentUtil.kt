/*
 * Reports whether initialState equals segment.b() and targetState equals segment.a(), using
 * equality on both.
 */
package unnamed

import androidx.compose.animation.core.Transition

internal object TransitionSegmentUtil {
    fun <S> isSegmentMatch(
        segment: Transition.Segment<S>,
        initialState: S,
        targetState: S
    ): Boolean {
        return initialState == segment.b() && targetState == segment.a()
    }
}
