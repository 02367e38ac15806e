/*
 * Builds the small Winter widget in two forms from the same CountDownData. createView inflates an
 * ordinary view tree, and createRemoteViews fills a RemoteViews for another process to apply. The
 * count uses WinterTheme.createNumberBitmap at size 38, and the label and title use
 * createTextBitmap with two size values each.
 */
package smsr.com.cw.theme.small;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;

import smsr.com.cw.R;
import smsr.com.cw.theme.BaseTheme;
import smsr.com.cw.theme.WinterTheme;
import smsr.com.cw.util.CountDownData;
import smsr.com.cw.util.WidgetUtils;

/**
 * Winter small theme: the day count, the days label and the title, drawn like WinterNormalTheme. The sign is dropped from the count; the label tells past and future apart.
 */
public class WinterSmallTheme extends BaseTheme {
    /**
     * Shared by both methods, so both forms fill ids W, X and C of the same layout.
     */
    private static final int layoutId = R.layout.winter_small;

    public WinterSmallTheme(int themeId, CountDownData data) {
        super(themeId, data);
    }

    @Override
    public View createView(Context context, LayoutInflater inflater) {
        // Inflated without a parent, so the caller gets a detached root.
        RelativeLayout rl = (RelativeLayout) inflater.inflate(layoutId, null, false);

        ImageView iv = (ImageView) rl.findViewById(R.id.W);
        // The sign is dropped and the count padded to two digits: days -9 gives "09", and 365
        // gives "365". The digits follow the default locale.
        iv.setImageBitmap(WinterTheme.createNumberBitmap(context, String.format("%02d", Math.abs(data.days)), 38));

        iv = (ImageView) rl.findViewById(R.id.X);
        // The label gets the signed days, so it alone keeps past and future apart.
        iv.setImageBitmap(WinterTheme.createTextBitmap(context, WidgetUtils.getDaysLabel(context, data.days), 10, 10));

        iv = (ImageView) rl.findViewById(R.id.C);
        // title must not be null here, since its length is read directly; an empty title removes
        // the view with GONE.
        if (data.title.length() > 0) {
            iv.setImageBitmap(WinterTheme.createTextBitmap(context, data.title, 16, 16));
        } else {
            iv.setVisibility(View.GONE);
        }
        return rl;
    }

    @Override
    public RemoteViews createRemoteViews(Context context, LayoutInflater inflater) {
        RemoteViews rv = new RemoteViews(context.getPackageName(), layoutId);
        // Formatted once, so the bitmap and the description match.
        String days = String.format("%02d", Math.abs(data.days));
        rv.setImageViewBitmap(R.id.W, WinterTheme.createNumberBitmap(context, days, 38));
        setContentDescription(rv, R.id.W, days);

        String label = WidgetUtils.getDaysLabel(context, data.days);
        rv.setImageViewBitmap(R.id.X, WinterTheme.createTextBitmap(context, label, 10, 10));
        setContentDescription(rv, R.id.X, label);

        // A null or empty title gets the drawable G8 in place of text, and no description.
        if (data.title != null && data.title.length() > 0) {
            rv.setImageViewBitmap(R.id.C, WinterTheme.createTextBitmap(context, data.title, 16, 16));
            setContentDescription(rv, R.id.C, data.title);
        } else {
            rv.setImageViewResource(R.id.C, R.drawable.G8);
        }
        return rv;
    }
}
