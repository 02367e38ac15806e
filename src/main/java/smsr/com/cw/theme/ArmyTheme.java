package smsr.com.cw.theme;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;

/**
 * Army theme: stencil-like bold digits in khaki with a dark glow.
 */
public final class ArmyTheme {
    private static final int TEXT_COLOR = 0xFFE3D9A6;
    private static final int GLOW_COLOR = 0xFF2E3B1F;
    private static final Typeface TYPEFACE = Typeface.create(Typeface.MONOSPACE, Typeface.BOLD);

    private ArmyTheme() {
    }

    public static Bitmap createNumberBitmap(Context context, String text, int size) {
        return BaseTheme.drawText(context, text, size, TEXT_COLOR, TYPEFACE, 2, GLOW_COLOR);
    }

    /** glowSize is the size of the glowing outline around the text, in sp. */
    public static Bitmap createTextBitmap(Context context, String text, int size, int glowSize) {
        return BaseTheme.drawText(context, text, size, TEXT_COLOR, TYPEFACE, Math.max(1, glowSize - size), GLOW_COLOR);
    }

    /** glowSize is the size of the glowing outline around the text, in sp. */
    public static Bitmap createNameBitmap(Context context, String text, int size, int glowSize) {
        return BaseTheme.drawText(context, text, size, TEXT_COLOR, TYPEFACE, Math.max(1, glowSize - size), GLOW_COLOR);
    }
}
