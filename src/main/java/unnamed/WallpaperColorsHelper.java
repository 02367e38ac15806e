/*
 * Fetches the colors of the wallpaper chosen by which, such as the system or lock screen, and the
 * result may be null.
 */
package unnamed;

import android.app.WallpaperColors;
import android.app.WallpaperManager;

public abstract class WallpaperColorsHelper {
    public static WallpaperColors getColors(WallpaperManager manager, int which) {
        return manager.getWallpaperColors(which);
    }
}
