/*
 * Renders the small birthday-styled widget: an unsigned day count whose font shrinks for long
 * numbers, a days label and a title, all drawn through BirthdayTheme. In the widget, drawable G8
 * stands in for an empty title. createView and createRemoteViews each repeat the size rule, so the
 * preview and the widget match.
 */
package smsr.com.cw.theme.small;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;

import smsr.com.cw.R;
import smsr.com.cw.theme.BaseTheme;
import smsr.com.cw.theme.BirthdayTheme;
import smsr.com.cw.util.CountDownData;
import smsr.com.cw.util.WidgetUtils;

public class BirthdaySmallTheme extends BaseTheme {
    private static final int layoutId = R.layout.F;

    public BirthdaySmallTheme(int wId, CountDownData cdd) {
        super(wId, cdd);
        staticContent = true;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater) {
        RelativeLayout rl = (RelativeLayout) inflater.inflate(layoutId, null, false);

        String timeStr = String.format("%02d", Math.abs(data.days));

        // Set text size based on length of number string
        int textSize;
        // The size depends on the length of the string. Up to 3 characters gives 28, 4 gives 25,
        // and 5 or more gives 22 (25 minus 3). For example, 42 days gives "42" at 28, 1500 gives
        // 25, and 10000 gives 22.
        int length = timeStr.length();
        if (length > 3)
            textSize = 25;
        else
            textSize = 28;
        if (length > 4)
            textSize -= 3;

        ImageView iv = (ImageView) rl.findViewById(R.id.W);
        if (iv != null)
            iv.setImageBitmap(BirthdayTheme.createNumberBitmap(context, timeStr, textSize));

        iv = (ImageView) rl.findViewById(R.id.X);
        if (iv != null)
            iv.setImageBitmap(BirthdayTheme.createLabelBitmap(context, WidgetUtils.getDaysLabel(context, data.days), 10, 10));

        iv = (ImageView) rl.findViewById(R.id.C);
        // An empty title leaves C as the layout defines it in the preview.
        if (data.title.length() > 0) {
            if (iv != null)
                iv.setImageBitmap(BirthdayTheme.createTitleBitmap(context, data.title, 18, 14));
        }

        return rl;
    }

    @Override
    public RemoteViews createRemoteViews(Context context, LayoutInflater inflater) {
        RemoteViews rv = new RemoteViews(context.getPackageName(), layoutId);

        String timeStr = String.format("%02d", Math.abs(data.days));

        // Set text size based on length of number string
        int textSize;
        int length = timeStr.length();
        if (length > 3)
            textSize = 25;
        else
            textSize = 28;
        // Uses the same thresholds as createView; change both together, or the preview and widget
        // sizes will differ.
        if (length > 4)
            textSize -= 3;

        Bitmap textBmp = BirthdayTheme.createNumberBitmap(context, timeStr, textSize);
        rv.setImageViewBitmap(R.id.W, textBmp);

        textBmp = BirthdayTheme.createLabelBitmap(context, WidgetUtils.getDaysLabel(context, data.days), 10, 10);
        rv.setImageViewBitmap(R.id.X, textBmp);

        if (data.title != null && data.title.length() > 0) {
            textBmp = BirthdayTheme.createTitleBitmap(context, data.title, 18, 14);
            rv.setImageViewBitmap(R.id.C, textBmp);
        } else {
            // With a null or empty title, drawable G8 fills the title slot.
            rv.setImageViewResource(R.id.C, R.drawable.G8);
        }

        return rv;
    }
}
