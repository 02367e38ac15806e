/*
 * Returns the static key MotionDurationScale.i3 whatever the argument; the argument is never read.
 */
package unnamed;

import androidx.compose.ui.MotionDurationScale;

import kotlin.coroutines.CoroutineContext;

public abstract class MotionDurationKeys {

  public static CoroutineContext.Key getMotionDurationScaleKey(MotionDurationScale motionDurationScale) {
    return MotionDurationScale.i3;
  }
}
