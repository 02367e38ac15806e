package smsr.com.cw.theme;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RemoteViews;

import smsr.com.cw.util.CountDownData;

/**
 * What every theme class shares: its theme id (the layout code for large themes), the countdown it
 * shows, the flags the theme sets about itself, and the text rendering that the per-theme classes
 * (ArmyTheme, WoodTheme, ...) draw their digits and labels with. Widgets cannot use custom fonts
 * in RemoteViews, so the themes draw their text into bitmaps.
 */
public abstract class BaseTheme implements Theme {
    protected int themeId;
    protected CountDownData data;

    /** The theme shows no remote image: its content depends on the countdown alone. */
    protected boolean staticContent = true;
    protected boolean fixedBackground = true;
    protected boolean staticBackground = true;
    protected boolean hasBackground;
    protected boolean isDarkBackground;
    /** The theme plays an intro animation in its preview. */
    protected boolean animated;
    protected boolean styleFlag;
    protected boolean themeFlag;
    protected boolean transparent;
    protected boolean enabled = true;

    protected BaseTheme(int themeId, CountDownData data) {
        this.themeId = themeId;
        this.data = data;
    }

    @Override
    public abstract View createView(Context context, LayoutInflater inflater);

    @Override
    public abstract RemoteViews createRemoteViews(Context context, LayoutInflater inflater);

    @Override
    public boolean isPremium() {
        return false;
    }

    /**
     * The day count as the large themes show it: without sign, at least two digits.
     */
    protected String getDaysText() {
        return String.format("%02d", Math.abs(data.days));
    }

    /**
     * Text drawn into a bitmap has no text for accessibility services: the view gets it as its
     * content description.
     */
    protected void setContentDescription(RemoteViews views, int viewId, String text) {
        views.setContentDescription(viewId, text);
    }

    /**
     * Draws one line of text into a bitmap just large enough for it. The size is in sp; a glow
     * radius above 0 draws a soft shadow of glowColor around the letters. Empty text gives a
     * 1x1 transparent bitmap.
     */
    static Bitmap drawText(Context context, String text, float sizeSp, int color, Typeface typeface,
                           float glowSp, int glowColor) {
        float scale = context.getResources().getDisplayMetrics().scaledDensity;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.SUBPIXEL_TEXT_FLAG);
        paint.setTextSize(sizeSp * scale);
        paint.setColor(color);
        paint.setTypeface(typeface);
        float pad = glowSp * scale;
        if (glowSp > 0) {
            paint.setShadowLayer(pad, 0, 0, glowColor);
        }
        String s = text == null ? "" : text;
        Paint.FontMetrics fm = paint.getFontMetrics();
        int width = (int) Math.ceil(paint.measureText(s) + 2 * pad);
        int height = (int) Math.ceil(fm.descent - fm.ascent + 2 * pad);
        if (s.length() == 0 || width < 1 || height < 1) {
            return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawText(s, pad, pad - fm.ascent, paint);
        return bitmap;
    }
}
