package smsr.com.cw.util;

import android.app.Activity;
import android.app.WallpaperManager;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

/**
 * Puts the home screen's wallpaper behind a view, so a widget preview looks as it will on the
 * home screen. Where the wallpaper can't be read (none set, or not allowed) the view keeps its own
 * background.
 */
public class WallpaperUtil {
    public static void applyBackground(Activity activity, View view) {
        if (view == null) {
            return;
        }
        try {
            final Drawable wallpaper = WallpaperManager.getInstance(activity).getDrawable();
            if (wallpaper != null) {
                view.setBackground(wallpaper);
            }
        } catch (RuntimeException e) {
            Log.w("WallpaperUtil", "wallpaper not readable", e);
        }
    }
}
