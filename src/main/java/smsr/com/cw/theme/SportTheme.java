/*
 * Draws text as bitmaps in one bold yellow monospace style through BaseTheme.drawText.
 */
package smsr.com.cw.theme;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;

/**
 * Sport theme: bold yellow scoreboard text.
 */
public final class SportTheme {
    private static final int TEXT_COLOR = 0xFFFFEB3B;
    private static final int GLOW_COLOR = 0;
    private static final Typeface TYPEFACE = Typeface.create(Typeface.MONOSPACE, Typeface.BOLD);

    private SportTheme() {
    }

    public static Bitmap createTextBitmap(Context context, String text, int size) {
        // With a glow radius of 0, drawText sets no shadow and adds no padding, so GLOW_COLOR
        // never shows.
        return BaseTheme.drawText(context, text, size, TEXT_COLOR, TYPEFACE, 0, GLOW_COLOR);
    }
}
