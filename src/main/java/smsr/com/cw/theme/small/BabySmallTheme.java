/*
 * Renders the small baby-styled widget: an unsigned day count, a days label and an optional title,
 * all drawn through BabyTheme. It can also add an overlay layout, chosen by
 * BabyTheme.getOverlayLayoutId from the day count and placed inside frame n2. createView inflates
 * the overlay into the real FrameLayout, while createRemoteViews nests it as a separate
 * RemoteViews.
 */
package smsr.com.cw.theme.small;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;

import smsr.com.cw.R;
import smsr.com.cw.theme.BabyTheme;
import smsr.com.cw.theme.BaseTheme;
import smsr.com.cw.util.CountDownData;
import smsr.com.cw.util.WidgetUtils;

public class BabySmallTheme extends BaseTheme {
    private static final int layoutId = R.layout.z;

    public BabySmallTheme(int wId, CountDownData cdd) {
        super(wId, cdd);
        staticContent = true;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater) {
        RelativeLayout rl = (RelativeLayout) inflater.inflate(layoutId, null, false);

        ImageView iv = (ImageView) rl.findViewById(R.id.W);
        if (iv != null)
            iv.setImageBitmap(BabyTheme.createTextBitmap(context, String.format("%02d", Math.abs(data.days)), 28));

        iv = (ImageView) rl.findViewById(R.id.X);
        if (iv != null)
            iv.setImageBitmap(BabyTheme.createTextBitmap(context, WidgetUtils.getDaysLabel(context, data.days), 10));

        iv = (ImageView) rl.findViewById(R.id.C);
        // An empty title leaves C as the layout defines it in the preview; the widget path shows
        // G8 instead.
        if (data.title.length() > 0) {
            if (iv != null)
                iv.setImageBitmap(BabyTheme.createTextBitmap(context, data.title, 14));
        }

        // An id of zero or less means this day count has no overlay, so nothing is added.
        int id = BabyTheme.getOverlayLayoutId(data.days);
        if (id > 0) {
            ViewGroup frame = (FrameLayout) rl.findViewById(R.id.n2);
            // With attachToRoot false, the overlay gets layout params generated from frame but is
            // not yet added; the addView call then attaches it exactly once.
            View v = inflater.inflate(id, frame, false);
            frame.addView(v);
        }

        return rl;
    }

    @Override
    public RemoteViews createRemoteViews(Context context, LayoutInflater inflater) {
        RemoteViews rv = new RemoteViews(context.getPackageName(), layoutId);

        String timeStr = String.format("%02d", Math.abs(data.days));

        Bitmap textBmp = BabyTheme.createTextBitmap(context, timeStr, 28);
        rv.setImageViewBitmap(R.id.W, textBmp);

        textBmp = BabyTheme.createTextBitmap(context, WidgetUtils.getDaysLabel(context, data.days), 10);
        rv.setImageViewBitmap(R.id.X, textBmp);

        if (data.title != null && data.title.length() > 0) {
            textBmp = BabyTheme.createTextBitmap(context, data.title, 14);
            rv.setImageViewBitmap(R.id.C, textBmp);
        } else {
            rv.setImageViewResource(R.id.C, R.drawable.G8);
        }

        // RemoteViews records this removal as an action. When the views are applied to an existing
        // widget, any overlay from an earlier update is cleared first, leaving at most the one
        // added below.
        rv.removeAllViews(R.id.n2);
        int id = BabyTheme.getOverlayLayoutId(data.days);
        if (id > 0) {
            // The overlay is its own RemoteViews for the same package, nested into n2.
            rv.addView(R.id.n2, new RemoteViews(context.getPackageName(), id));
        }
        return rv;
    }
}
