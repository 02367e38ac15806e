package smsr.com.cw.util;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;

/**
 * Shows the home screen's wallpaper behind a view, so a widget preview looks as it will on the
 * home screen: the window shows the wallpaper (the system draws it; the app needs no right to
 * read it) and the view lets it through. The rest of the screen keeps its own backgrounds.
 */
public class WallpaperUtil {
    public static void applyBackground(Activity activity, View view) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER);
        activity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (view != null) {
            view.setBackground(null);
        }
    }
}
