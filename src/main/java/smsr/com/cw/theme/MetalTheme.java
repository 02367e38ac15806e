package smsr.com.cw.theme;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;

/**
 * Metal theme: light steel text with a dark glow.
 */
public final class MetalTheme {
    private static final int TEXT_COLOR = 0xFFECEFF1;
    private static final int GLOW_COLOR = 0xFF263238;
    private static final Typeface TYPEFACE = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);

    private MetalTheme() {
    }

    public static Bitmap createNumberBitmap(Context context, String text, int size) {
        return BaseTheme.drawText(context, text, size, TEXT_COLOR, TYPEFACE, 2, GLOW_COLOR);
    }

    public static Bitmap createValueBitmap(Context context, String text, int size) {
        return BaseTheme.drawText(context, text, size, TEXT_COLOR, TYPEFACE, 2, GLOW_COLOR);
    }

    /** glowSize is the size of the glowing outline around the text, in sp. */
    public static Bitmap createTextBitmap(Context context, String text, int size, int glowSize) {
        return BaseTheme.drawText(context, text, size, TEXT_COLOR, TYPEFACE, Math.max(1, glowSize - size), GLOW_COLOR);
    }

    /** glowSize is the size of the glowing outline around the text, in sp. */
    public static Bitmap createLabelBitmap(Context context, String text, int size, int glowSize) {
        return BaseTheme.drawText(context, text, size, TEXT_COLOR, TYPEFACE, Math.max(1, glowSize - size), GLOW_COLOR);
    }
}
