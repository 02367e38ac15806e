/*
 * Renders the small army-styled widget from fixed artwork: an unsigned day count, a days label,
 * and either the title or a bundled drawable. createRemoteViews and createView draw the same
 * bitmaps through ArmyTheme at the same sizes. They differ only when the title is empty: the
 * widget then shows drawable G8, while the preview removes the title view.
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
import smsr.com.cw.theme.ArmyTheme;
import smsr.com.cw.theme.BaseTheme;
import smsr.com.cw.util.CountDownData;
import smsr.com.cw.util.WidgetUtils;

/**
 * Army widget
 */
public class ArmySmallTheme extends BaseTheme {
    private static final int layoutId = R.layout.m;

    public ArmySmallTheme(int wId, CountDownData cdd) {
        super(wId, cdd);
        // Set true, as in the other themes here that draw only bundled artwork and text.
        staticContent = true;
    }

    @Override
    public RemoteViews createRemoteViews(Context context, LayoutInflater inflater) {
        RemoteViews rv = new RemoteViews(context.getPackageName(), layoutId);

        // Math.abs drops the sign, so 5 days either side of the date both render as "05". The
        // label from WidgetUtils.getDaysLabel still receives the signed value.
        String timeStr = String.format("%02d", Math.abs(data.days));
        Bitmap textBmp = ArmyTheme.createNumberBitmap(context, timeStr, 34);
        rv.setImageViewBitmap(R.id.W, textBmp);

        textBmp = ArmyTheme.createTextBitmap(context, WidgetUtils.getDaysLabel(context, data.days), 8, 10);
        rv.setImageViewBitmap(R.id.X, textBmp);

        if (data.title != null && data.title.length() > 0) {
            textBmp = ArmyTheme.createTextBitmap(context, data.title, 12, 14);
            rv.setImageViewBitmap(R.id.C, textBmp);
        } else {
            // With a null or empty title, the title slot shows the bundled drawable G8 instead of
            // text.
            rv.setImageViewResource(R.id.C, R.drawable.G8);
        }

        return rv;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater) {
        RelativeLayout rl = (RelativeLayout) inflater.inflate(layoutId, null, false);

        ImageView iv = (ImageView) rl.findViewById(R.id.W);
        if (iv != null)
            iv.setImageBitmap(ArmyTheme.createNumberBitmap(context, String.format("%02d", Math.abs(data.days)), 34));

        iv = (ImageView) rl.findViewById(R.id.X);
        if (iv != null)
            iv.setImageBitmap(ArmyTheme.createTextBitmap(context, WidgetUtils.getDaysLabel(context, data.days), 8, 10));

        iv = (ImageView) rl.findViewById(R.id.C);
        // Unlike createRemoteViews, an empty title takes the view out of the layout with GONE, so
        // nothing occupies its space in the preview.
        if (data.title.length() > 0) {
            if (iv != null)
                iv.setImageBitmap(ArmyTheme.createTextBitmap(context, data.title, 12, 14));
        } else {
            if (iv != null) {
                iv.setVisibility(View.INVISIBLE);
                iv.setVisibility(View.GONE);
            }
        }

        return rl;
    }
}
