package smsr.com.cw.theme;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;

/**
 * Transparent theme: white text with a soft black shadow, readable on any wallpaper.
 */
public final class TransparentTheme {
    private static final int TEXT_COLOR = 0xFFFFFFFF;
    private static final int GLOW_COLOR = 0xAA000000;
    private static final Typeface TYPEFACE = Typeface.DEFAULT;

    private TransparentTheme() {
    }

    public static Bitmap createTextBitmap(Context context, String text, int size) {
        return BaseTheme.drawText(context, text, size, TEXT_COLOR, TYPEFACE, 2, GLOW_COLOR);
    }
}
