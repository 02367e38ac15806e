/*
 * True when time is at or past the animation's d() value.
 */
package unnamed;

import androidx.compose.animation.core.Animation;

public abstract class AnimationChecks {

    public static boolean isFinished(Animation animation, long time) {
        return time >= animation.d();
    }
}
