package smsr.com.cw.theme;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;

/**
 * Cowboy theme: sand-coloured serif text with a brown glow.
 */
public final class CowboyTheme {
    private static final int TEXT_COLOR = 0xFFF5DEB3;
    private static final int GLOW_COLOR = 0xFF4E342E;
    private static final Typeface TYPEFACE = Typeface.create(Typeface.SERIF, Typeface.BOLD);

    private CowboyTheme() {
    }

    public static Bitmap createNumberBitmap(Context context, String text, int size) {
        return BaseTheme.drawText(context, text, size, TEXT_COLOR, TYPEFACE, 2, GLOW_COLOR);
    }

    /** glowSize is the size of the glowing outline around the text, in sp. */
    public static Bitmap createTextBitmap(Context context, String text, int size, int glowSize) {
        return BaseTheme.drawText(context, text, size, TEXT_COLOR, TYPEFACE, Math.max(1, glowSize - size), GLOW_COLOR);
    }
}
