/*
 * Renders the small Christmas-styled widget: an unsigned day count, a days label and either the
 * title or drawable G8, all drawn through ChristmasTheme from bundled resources. createView builds
 * the in-app preview and createRemoteViews builds the widget; both use the same text and sizes.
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
import smsr.com.cw.theme.ChristmasTheme;
import smsr.com.cw.util.CountDownData;
import smsr.com.cw.util.WidgetUtils;

/**
 * Christmas theme
 */
public class ChristmasSmallTheme extends BaseTheme {
    private static final int layoutId = R.layout.J;

    public ChristmasSmallTheme(int wId, CountDownData cdd) {
        super(wId, cdd);
        staticContent = true;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater) {
        RelativeLayout rl = (RelativeLayout) inflater.inflate(layoutId, null, false);

        ImageView iv = (ImageView) rl.findViewById(R.id.W);
        // Math.abs drops the sign, so the count reads the same before and after the date; only the
        // label gets the signed value.
        if (iv != null)
            iv.setImageBitmap(ChristmasTheme.createNumberBitmap(context, String.format("%02d", Math.abs(data.days)), 34));

        iv = (ImageView) rl.findViewById(R.id.X);
        if (iv != null)
            iv.setImageBitmap(ChristmasTheme.createTextBitmap(context, WidgetUtils.getDaysLabel(context, data.days), 12, 10));

        iv = (ImageView) rl.findViewById(R.id.C);
        // An empty title leaves C as the layout defines it in the preview, whereas the widget
        // shows G8.
        if (data.title.length() > 0) {
            if (iv != null)
                iv.setImageBitmap(ChristmasTheme.createTextBitmap(context, data.title, 20, 14));
        }

        return rl;
    }

    @Override
    public RemoteViews createRemoteViews(Context context, LayoutInflater inflater) {
        RemoteViews rv = new RemoteViews(context.getPackageName(), layoutId);

        // Uses the same strings and sizes as createView, so the preview matches the widget.
        String timeStr = String.format("%02d", Math.abs(data.days));
        Bitmap textBmp = ChristmasTheme.createNumberBitmap(context, timeStr, 34);
        rv.setImageViewBitmap(R.id.W, textBmp);

        textBmp = ChristmasTheme.createTextBitmap(context, WidgetUtils.getDaysLabel(context, data.days), 12, 10);
        rv.setImageViewBitmap(R.id.X, textBmp);

        if (data.title != null && data.title.length() > 0) {
            textBmp = ChristmasTheme.createTextBitmap(context, data.title, 20, 14);
            rv.setImageViewBitmap(R.id.C, textBmp);
        } else {
            // With a null or empty title, the title slot shows drawable G8.
            rv.setImageViewResource(R.id.C, R.drawable.G8);
        }

        return rv;
    }
}
