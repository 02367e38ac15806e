package smsr.com.cw.theme;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;

import smsr.com.cw.R;

/**
 * Baby theme: rounded soft-blue text, and a decoration layout laid over the widget on the day
 * itself (or, for large widgets, when the countdown has a decoration chosen).
 */
public final class BabyTheme {
    private static final int TEXT_COLOR = 0xFF1565C0;
    private static final int GLOW_COLOR = 0xFFFFFFFF;
    private static final Typeface TYPEFACE = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);

    private BabyTheme() {
    }

    public static Bitmap createTextBitmap(Context context, String text, int size) {
        return BaseTheme.drawText(context, text, size, TEXT_COLOR, TYPEFACE, 2, GLOW_COLOR);
    }

    /** The overlay of a small widget for a day count, or 0 for none. */
    public static int getOverlayLayoutId(int days) {
        return days == 0 ? R.layout.baby_decor : 0;
    }

    /** The accessory of a normal widget for a day count, or 0 for none. */
    public static int getAccessoryLayout(int days) {
        return days == 0 ? R.layout.baby_decor : 0;
    }

    /** The decoration of a large widget for its decoration type; 0 (no decoration) gives 0. */
    public static int getDecorLayoutId(int decorType) {
        return decorType > 0 ? R.layout.baby_decor : 0;
    }
}
