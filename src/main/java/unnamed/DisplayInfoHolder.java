/*
 * Caches the window manager, display metrics and default display from a Context in static fields
 * shared by the whole process, and each call replaces all three. The display is read from the
 * window manager fetched just before it, so that lookup must stay first.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public abstract class DisplayInfoHolder {
    private static WindowManager windowManager;
    private static DisplayMetrics displayMetrics;
    private static Display display;

    public static void initDisplayInfo(Context context) {
        windowManager = (WindowManager) context.getSystemService("window");
        displayMetrics = context.getResources().getDisplayMetrics();
        display = windowManager.getDefaultDisplay();
    }
}
