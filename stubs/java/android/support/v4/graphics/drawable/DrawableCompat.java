/*
 * Stand-in for the old support library class of the same name, which the served rating dialog
 * (com.codemybrainsout.rating:ratingdialog:1.0.8) is built on. The support library cannot sit
 * beside androidx here (aapt refuses its resources next to appcompat's, see README), so this hands
 * on to the androidx class that replaced it, as Jetifier would.
 */
package android.support.v4.graphics.drawable;

import android.graphics.drawable.Drawable;

public class DrawableCompat {
    public static void setTint(Drawable drawable, int tint) {
        androidx.core.graphics.drawable.DrawableCompat.setTint(drawable, tint);
    }
}
