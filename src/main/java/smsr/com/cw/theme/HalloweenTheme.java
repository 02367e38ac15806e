package smsr.com.cw.theme;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;

/**
 * Halloween theme: orange text with a black glow.
 */
public final class HalloweenTheme {
    private static final int TEXT_COLOR = 0xFFFF9800;
    private static final int GLOW_COLOR = 0xFF000000;
    private static final Typeface TYPEFACE = Typeface.DEFAULT_BOLD;

    private HalloweenTheme() {
    }

    public static Bitmap createNumberBitmap(Context context, String text, int size) {
        return BaseTheme.drawText(context, text, size, TEXT_COLOR, TYPEFACE, 2, GLOW_COLOR);
    }

    /** glowSize is the size of the glowing outline around the text, in sp. */
    public static Bitmap createTextBitmap(Context context, String text, int size, int glowSize) {
        return BaseTheme.drawText(context, text, size, TEXT_COLOR, TYPEFACE, Math.max(1, glowSize - size), GLOW_COLOR);
    }
}
