package smsr.com.cw.theme;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;

/**
 * Birthday theme: bold white digits, pink glow on labels and titles.
 */
public final class BirthdayTheme {
    private static final int TEXT_COLOR = 0xFFFFFFFF;
    private static final int GLOW_COLOR = 0xFFD81B60;
    private static final Typeface TYPEFACE = Typeface.DEFAULT_BOLD;

    private BirthdayTheme() {
    }

    public static Bitmap createNumberBitmap(Context context, String text, int size) {
        return BaseTheme.drawText(context, text, size, TEXT_COLOR, TYPEFACE, 2, GLOW_COLOR);
    }

    /** glowSize is the size of the glowing outline around the text, in sp. */
    public static Bitmap createTitleBitmap(Context context, String text, int size, int glowSize) {
        return BaseTheme.drawText(context, text, size, TEXT_COLOR, TYPEFACE, Math.max(1, glowSize - size), GLOW_COLOR);
    }

    /** glowSize is the size of the glowing outline around the text, in sp. */
    public static Bitmap createLabelBitmap(Context context, String text, int size, int glowSize) {
        return BaseTheme.drawText(context, text, size, TEXT_COLOR, TYPEFACE, Math.max(1, glowSize - size), GLOW_COLOR);
    }

    /** glowSize is the size of the glowing outline around the text, in sp. */
    public static Bitmap createDateBitmap(Context context, String text, int size, int glowSize) {
        return BaseTheme.drawText(context, text, size, TEXT_COLOR, TYPEFACE, Math.max(1, glowSize - size), GLOW_COLOR);
    }

    /** glowSize is the size of the glowing outline around the text, in sp. */
    public static Bitmap createNameBitmap(Context context, String text, int size, int glowSize) {
        return BaseTheme.drawText(context, text, size, TEXT_COLOR, TYPEFACE, Math.max(1, glowSize - size), GLOW_COLOR);
    }

    /** glowSize is the size of the glowing outline around the text, in sp. */
    public static Bitmap createCaptionBitmap(Context context, String text, int size, int glowSize) {
        return BaseTheme.drawText(context, text, size, TEXT_COLOR, TYPEFACE, Math.max(1, glowSize - size), GLOW_COLOR);
    }
}
