package smsr.com.cw.util;

import android.content.res.Resources;
import android.util.TypedValue;

/** Converts density-independent pixels to pixels for the screen the resources belong to. */
public final class GraphicUtils {

    private GraphicUtils() {
    }

    public static float dpToPx(Resources res, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, res.getDisplayMetrics());
    }
}
