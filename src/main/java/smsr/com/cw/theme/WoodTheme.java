/*
 * Draws wood-theme text as bitmaps through BaseTheme.drawText: both methods pass the same two
 * colours and the value 2, and differ only in typeface, so a title is the body text in bold serif.
 */
package smsr.com.cw.theme;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;

/**
 * Wood theme: cream serif text, the title in bold.
 */
public final class WoodTheme {
    private static final int TEXT_COLOR = 0xFFFFF8E1;
    private static final int GLOW_COLOR = 0xFF3E2723;
    private static final Typeface TYPEFACE = Typeface.SERIF;
    /**
     * Created once when the class loads and shared by every title bitmap.
     */
    private static final Typeface TITLE_TYPEFACE = Typeface.create(Typeface.SERIF, Typeface.BOLD);

    private WoodTheme() {
    }

    public static Bitmap createTextBitmap(Context context, String text, int size) {
        return BaseTheme.drawText(context, text, size, TEXT_COLOR, TYPEFACE, 2, GLOW_COLOR);
    }

    public static Bitmap createTitleBitmap(Context context, String text, int size) {
        return BaseTheme.drawText(context, text, size, TEXT_COLOR, TITLE_TYPEFACE, 2, GLOW_COLOR);
    }
}
