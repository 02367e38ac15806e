/*
 * Writes the mode straight into layoutInDisplayCutoutMode without validating it.
 */
package unnamed;

import android.view.WindowManager;

public abstract class LayoutParamsHelper {
    public static void setDisplayCutoutMode(WindowManager.LayoutParams layoutParams, int mode) {
        layoutParams.layoutInDisplayCutoutMode = mode;
    }
}
