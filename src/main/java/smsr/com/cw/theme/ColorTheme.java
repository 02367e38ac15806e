package smsr.com.cw.theme;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.widget.ImageView;

import smsr.com.cw.R;

/**
 * Color theme: text in colours taken from the countdown's image (see DominantColorCalculator),
 * with these resource colours until the image is known, and a tint over the image so the text
 * stays readable.
 */
public final class ColorTheme {
    public static final int labelColorRes = R.color.color_theme_label;
    public static final int numberColorRes = R.color.color_theme_number;
    public static final int titleColorRes = R.color.color_theme_title;
    public static final int dateColorRes = R.color.color_theme_date;
    public static final int nameColorRes = R.color.color_theme_name;

    private ColorTheme() {
    }

    /**
     * Tints the image with the colour (a translucent colour darkens or lightens it), as the
     * widgets do through RemoteViews' setColorFilter.
     */
    public static void applyColorFilter(ImageView image, int color) {
        if (image != null) {
            image.setColorFilter(color);
        }
    }

    public static Bitmap createNumberBitmap(Context context, String text, int size, int color) {
        return BaseTheme.drawText(context, text, size, color, Typeface.DEFAULT_BOLD, 0, 0);
    }

    public static Bitmap createTimeBitmap(Context context, String text, int size, int color) {
        return BaseTheme.drawText(context, text, size, color, Typeface.DEFAULT_BOLD, 0, 0);
    }

    public static Bitmap createTitleBitmap(Context context, String text, int size, int color) {
        return BaseTheme.drawText(context, text, size, color, Typeface.DEFAULT_BOLD, 0, 0);
    }

    public static Bitmap createNameBitmap(Context context, String text, int size, int color) {
        return BaseTheme.drawText(context, text, size, color, Typeface.DEFAULT_BOLD, 0, 0);
    }

    public static Bitmap createLabelBitmap(Context context, String text, int size, int color) {
        return BaseTheme.drawText(context, text, size, color, Typeface.DEFAULT, 0, 0);
    }

    public static Bitmap createDateBitmap(Context context, String text, int size, int color) {
        return BaseTheme.drawText(context, text, size, color, Typeface.DEFAULT, 0, 0);
    }
}
