package smsr.com.cw.theme;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;

import smsr.com.cw.util.CountDownData;

/**
 * Circle theme: each number sits in a ring whose arc shows how full its unit is (days of a year,
 * minutes or seconds of their 60). Past countdowns draw the arc in red.
 */
public final class CircleTheme {
    private static final int TEXT_COLOR = 0xFFFFFFFF;
    private static final int RING_COLOR = 0x55FFFFFF;
    private static final int ARC_COLOR = 0xFF00E5FF;
    private static final int PAST_ARC_COLOR = 0xFFFF5252;

    private CircleTheme() {
    }

    /**
     * A ring of circleSize dp with the text in its middle. index tells the unit: 1 days, 2 and 3
     * the smaller units.
     */
    public static Bitmap createCircleBitmap(Context context, String text, int textSize, int circleSize,
                                            int index, CountDownData data, ThemeSize size) {
        float density = context.getResources().getDisplayMetrics().density;
        int px = Math.max(1, (int) (circleSize * density));
        Bitmap bitmap = Bitmap.createBitmap(px, px, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        float stroke = Math.max(2, px / 14f);
        RectF oval = new RectF(stroke, stroke, px - stroke, px - stroke);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(RING_COLOR);
        canvas.drawOval(oval, paint);
        int value = 0;
        try {
            value = Math.abs(Integer.parseInt(text.trim()));
        } catch (NumberFormatException e) {
            // no number: an empty arc
        }
        float max = index == 1 ? 365f : 60f;
        paint.setColor(data != null && data.days < 0 ? PAST_ARC_COLOR : ARC_COLOR);
        canvas.drawArc(oval, -90, 360f * Math.min(value, max) / max, false, paint);
        Bitmap label = BaseTheme.drawText(context, text, textSize, TEXT_COLOR, Typeface.DEFAULT_BOLD, 0, 0);
        canvas.drawBitmap(label, (px - label.getWidth()) / 2f, (px - label.getHeight()) / 2f, null);
        return bitmap;
    }

    public static Bitmap createTextBitmap(Context context, String text, int size) {
        return BaseTheme.drawText(context, text, size, TEXT_COLOR, Typeface.DEFAULT, 1, 0xAA000000);
    }
}
