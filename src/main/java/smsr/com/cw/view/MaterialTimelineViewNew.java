package smsr.com.cw.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * One stretch of the month view's vertical timeline: a line down the middle with a dot (radio)
 * where the stretch starts. Position 0 is a stretch with more below it; position 2 is the last
 * one, which ends its line at a second dot at the bottom.
 */
public class MaterialTimelineViewNew extends View {
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint topPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bottomPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int position = 0;

    public MaterialTimelineViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setLineColor(int color) {
        linePaint.setColor(color);
        invalidate();
    }

    public void setTopRadioColor(int color) {
        topPaint.setColor(color);
        invalidate();
    }

    public void setBottomRadioColor(int color) {
        bottomPaint.setColor(color);
        invalidate();
    }

    public void setPosition(int position) {
        this.position = position;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float x = getWidth() / 2f;
        float radius = Math.min(getWidth() / 4f, 6 * getResources().getDisplayMetrics().density);
        float top = radius * 2;
        float bottom = position == 2 ? getHeight() - radius * 2 : getHeight();
        canvas.drawLine(x, top, x, bottom, linePaint);
        canvas.drawCircle(x, top, radius, topPaint);
        if (position == 2) {
            canvas.drawCircle(x, bottom, radius, bottomPaint);
        }
    }
}
