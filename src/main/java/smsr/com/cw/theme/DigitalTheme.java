/*
 * Draws countdown numbers and other text as bitmaps in one green monospace style through
 * BaseTheme.drawText.
 */
package smsr.com.cw.theme;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;

/**
 * Digital theme: green monospace digits, like a clock display.
 */
public final class DigitalTheme {
    private static final int TEXT_COLOR = 0xFF76FF03;
    private static final int GLOW_COLOR = 0;
    private static final Typeface TYPEFACE = Typeface.MONOSPACE;

    private DigitalTheme() {
    }

    public static Bitmap createNumberBitmap(Context context, String text, int size) {
        // A glow radius of 0 makes drawText skip the shadow layer and add no padding, so the
        // bitmap is only as large as the text itself.
        return BaseTheme.drawText(context, text, size, TEXT_COLOR, TYPEFACE, 0, GLOW_COLOR);
    }

    public static Bitmap createTextBitmap(Context context, String text, int size) {
        return BaseTheme.drawText(context, text, size, TEXT_COLOR, TYPEFACE, 0, GLOW_COLOR);
    }
}
