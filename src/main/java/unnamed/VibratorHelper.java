/*
 * Plays the given vibration effect on the given vibrator, passing both straight through.
 */
package unnamed;

import android.os.VibrationEffect;
import android.os.Vibrator;

public abstract class VibratorHelper
{
    public static void vibrate(Vibrator vibrator, VibrationEffect vibrationEffect)
    {
        vibrator.vibrate(vibrationEffect);
    }
}
