/*
 * Always answers false, so no animation spec is ever treated as skippable.
 */
package unnamed;

import androidx.compose.animation.core.VectorizedFiniteAnimationSpec;

public abstract class AnimationSpecHelper
{
    public static boolean canSkip(VectorizedFiniteAnimationSpec animationSpec)
    {
        return false;
    }
}
