/*
 * Renders countdown texts as bitmaps through BaseTheme.drawText, with one shared look for every
 * kind of text. All six methods pass the same colour, typeface and remaining arguments, so
 * numbers, titles, labels, dates, names and captions look alike. Giving one of them its own look
 * means changing only that method's call.
 */
package smsr.com.cw.theme;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;

/**
 * App theme: white text with a dark glow over the countdown's image.
 */
public final class AppTheme {
    private static final int TEXT_COLOR = 0xFFFFFFFF;
    /**
     * Black with alpha 0xCC, about 80 percent opaque.
     */
    private static final int GLOW_COLOR = 0xCC000000;
    /**
     * The platform's default typeface in bold.
     */
    private static final Typeface TYPEFACE = Typeface.DEFAULT_BOLD;

    private AppTheme() {
    }

    public static Bitmap createNumberBitmap(Context context, String text, int size) {
        return BaseTheme.drawText(context, text, size, TEXT_COLOR, TYPEFACE, 2, GLOW_COLOR);
    }

    public static Bitmap createTitleBitmap(Context context, String text, int size) {
        return BaseTheme.drawText(context, text, size, TEXT_COLOR, TYPEFACE, 2, GLOW_COLOR);
    }

    public static Bitmap createLabelBitmap(Context context, String text, int size) {
        return BaseTheme.drawText(context, text, size, TEXT_COLOR, TYPEFACE, 2, GLOW_COLOR);
    }

    public static Bitmap createDateBitmap(Context context, String text, int size) {
        return BaseTheme.drawText(context, text, size, TEXT_COLOR, TYPEFACE, 2, GLOW_COLOR);
    }

    public static Bitmap createNameBitmap(Context context, String text, int size) {
        return BaseTheme.drawText(context, text, size, TEXT_COLOR, TYPEFACE, 2, GLOW_COLOR);
    }

    public static Bitmap createCaptionBitmap(Context context, String text, int size) {
        return BaseTheme.drawText(context, text, size, TEXT_COLOR, TYPEFACE, 2, GLOW_COLOR);
    }
}
