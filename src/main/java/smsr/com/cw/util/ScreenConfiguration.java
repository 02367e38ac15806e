package smsr.com.cw.util;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.util.DisplayMetrics;

/** The size, class and orientation of the screen, read from the context's resources. */
public final class ScreenConfiguration {

    private ScreenConfiguration() {
    }

    /** The screen's width and height in dp, as the layouts choose by them. */
    public static Point getScreenSize(Context context) {
        Configuration config = context.getResources().getConfiguration();
        return new Point(config.screenWidthDp, config.screenHeightDp);
    }

    /** The display's width and height in pixels. */
    public static Point getDisplaySize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }

    public static boolean isTablet(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static boolean isLargeScreen(Context context) {
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** Configuration.ORIENTATION_PORTRAIT or ORIENTATION_LANDSCAPE. */
    public static int getOrientation(Context context) {
        return context.getResources().getConfiguration().orientation;
    }
}
