/*
 * Casts an object to a window insets animation control listener; an object of any other type
 * throws ClassCastException.
 */
package unnamed;

import android.view.WindowInsetsAnimationControlListener;

public abstract class WindowInsetsControlHelper
{
    public static WindowInsetsAnimationControlListener asListener(Object windowInsetsAnimationListener)
    {
        return (WindowInsetsAnimationControlListener) windowInsetsAnimationListener;
    }
}
