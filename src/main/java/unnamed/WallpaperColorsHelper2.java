/*
 * Returns the color hint flags of the given wallpaper colors.
 */
package unnamed;

import android.app.WallpaperColors;

public abstract class WallpaperColorsHelper2 {
    public static int getColorHints(WallpaperColors wallpaperColors) {
        return wallpaperColors.getColorHints();
    }
}
