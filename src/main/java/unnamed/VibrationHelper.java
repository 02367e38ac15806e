/*
 * Creates a one-shot vibration effect lasting the given milliseconds at the given amplitude.
 */
package unnamed;

import android.os.VibrationEffect;

public abstract class VibrationHelper
{
    public static VibrationEffect createOneShot(long milliseconds, int amplitude)
    {
        return VibrationEffect.createOneShot(milliseconds, amplitude);
    }
}
