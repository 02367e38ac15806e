package smsr.com.cw.theme;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;

import smsr.com.cw.R;
import smsr.com.cw.util.CountDownData;

/**
 * Love theme: pink script-like text, a heart that fills in an intro animation the first time a
 * preview of each size is shown, then a full heart (or a grey one for a past date).
 */
public final class LoveTheme {
    private static final int TEXT_COLOR = 0xFFFFFFFF;
    private static final int GLOW_COLOR = 0xFFE91E63;
    private static final Typeface TYPEFACE = Typeface.create(Typeface.SERIF, Typeface.BOLD_ITALIC);

    /** The intro played once: small, normal and large previews each have their own. */
    public static boolean introShown;
    public static boolean animationStarted;
    public static boolean animationShown;

    private LoveTheme() {
    }

    public static Bitmap createNumberBitmap(Context context, String text, int size) {
        return BaseTheme.drawText(context, text, size, TEXT_COLOR, TYPEFACE, 2, GLOW_COLOR);
    }

    public static Bitmap createValueBitmap(Context context, String text, int size) {
        return BaseTheme.drawText(context, text, size, TEXT_COLOR, TYPEFACE, 2, GLOW_COLOR);
    }

    public static Bitmap createTitleBitmap(Context context, String text, int size) {
        return BaseTheme.drawText(context, text, size, TEXT_COLOR, TYPEFACE, 2, GLOW_COLOR);
    }

    public static Bitmap createNoteBitmap(Context context, String text, int size) {
        return BaseTheme.drawText(context, text, size, TEXT_COLOR, TYPEFACE, 2, GLOW_COLOR);
    }

    public static Bitmap createLabelBitmap(Context context, String text, int size) {
        return BaseTheme.drawText(context, text, size, TEXT_COLOR, Typeface.DEFAULT, 1, GLOW_COLOR);
    }

    public static Bitmap createUnitBitmap(Context context, String text, int size) {
        return BaseTheme.drawText(context, text, size, TEXT_COLOR, Typeface.DEFAULT, 1, GLOW_COLOR);
    }

    /** The heart shown once the intro is over: full while the date lies ahead, grey after it. */
    public static int getImageResource(CountDownData data, ThemeSize size) {
        return data.days < 0 ? R.drawable.love_heart_past : R.drawable.love_heart;
    }
}
