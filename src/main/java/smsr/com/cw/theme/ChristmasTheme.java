package smsr.com.cw.theme;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;

/**
 * Christmas theme: white serif text with a red glow.
 */
public final class ChristmasTheme {
    private static final int TEXT_COLOR = 0xFFFFFFFF;
    private static final int GLOW_COLOR = 0xFFB71C1C;
    private static final Typeface TYPEFACE = Typeface.create(Typeface.SERIF, Typeface.BOLD);

    private ChristmasTheme() {
    }

    public static Bitmap createNumberBitmap(Context context, String text, int size) {
        return BaseTheme.drawText(context, text, size, TEXT_COLOR, TYPEFACE, 2, GLOW_COLOR);
    }

    /** glowSize is the size of the glowing outline around the text, in sp. */
    public static Bitmap createTextBitmap(Context context, String text, int size, int glowSize) {
        return BaseTheme.drawText(context, text, size, TEXT_COLOR, TYPEFACE, Math.max(1, glowSize - size), GLOW_COLOR);
    }
}
