package smsr.com.cw.theme;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;

import smsr.com.cw.R;
import smsr.com.cw.util.CountDownData;

/**
 * Fancy circle theme: each unit sits on a coloured ring image (days, hours, minutes each have
 * their own); numbers bold, the title plain.
 */
public final class FancyCircleTheme {
    private static final int TEXT_COLOR = 0xFFFFFFFF;
    private static final int GLOW_COLOR = 0x99000000;
    private static final int[] RINGS = {R.drawable.fancy_ring_1, R.drawable.fancy_ring_2, R.drawable.fancy_ring_3};

    private FancyCircleTheme() {
    }

    public static Bitmap createTextBitmap(Context context, String text, int size, boolean number) {
        return BaseTheme.drawText(context, text, size, TEXT_COLOR,
                number ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT, 1, GLOW_COLOR);
    }

    /**
     * The ring image for unit index (1 days, 2 hours, 3 minutes), or 0 when there is none.
     */
    public static int getCircleResourceId(Context context, String text, int index, CountDownData data, ThemeSize size) {
        return index >= 1 && index <= RINGS.length ? RINGS[index - 1] : 0;
    }
}
