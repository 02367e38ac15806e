/*
 * Builds the small Summer widget in two forms from the same CountDownData. createView inflates an
 * ordinary view tree, and createRemoteViews fills a RemoteViews for another process to apply. The
 * count is drawn with SummerTheme.createNumberBitmap, and the label and title with
 * createTextBitmap, which takes two size values here.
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
import smsr.com.cw.theme.SummerTheme;
import smsr.com.cw.util.CountDownData;
import smsr.com.cw.util.WidgetUtils;

/**
 * Summer small theme: the day count, the days label and the title, drawn like SummerNormalTheme. The sign is dropped from the count; the label tells past and future apart.
 */
public class SummerSmallTheme extends BaseTheme {
    /**
     * Shared by both methods, so both forms fill the same ids W, X and C.
     */
    private static final int layoutId = R.layout.summer_small;

    public SummerSmallTheme(int themeId, CountDownData data) {
        super(themeId, data);
    }

    @Override
    public View createView(Context context, LayoutInflater inflater) {
        // Inflated with no parent, so the root comes back detached for the caller to attach.
        RelativeLayout rl = (RelativeLayout) inflater.inflate(layoutId, null, false);

        ImageView iv = (ImageView) rl.findViewById(R.id.W);
        // Sign dropped and padded to two digits: days -7 gives "07", and 250 gives "250". Without
        // a locale argument String.format uses the default locale's digits.
        iv.setImageBitmap(SummerTheme.createNumberBitmap(context, String.format("%02d", Math.abs(data.days)), 28));

        iv = (ImageView) rl.findViewById(R.id.X);
        // The label is chosen from the signed days, so it still differs before and after the date.
        iv.setImageBitmap(SummerTheme.createTextBitmap(context, WidgetUtils.getDaysLabel(context, data.days), 10, 10));

        iv = (ImageView) rl.findViewById(R.id.C);
        // title is read without a null check here, so it must not be null; an empty title takes
        // the view out of the layout.
        if (data.title.length() > 0) {
            iv.setImageBitmap(SummerTheme.createTextBitmap(context, data.title, 16, 16));
        } else {
            iv.setVisibility(View.GONE);
        }
        return rl;
    }

    @Override
    public RemoteViews createRemoteViews(Context context, LayoutInflater inflater) {
        RemoteViews rv = new RemoteViews(context.getPackageName(), layoutId);
        // One string feeds both the bitmap and its description, so the two cannot differ.
        String days = String.format("%02d", Math.abs(data.days));
        rv.setImageViewBitmap(R.id.W, SummerTheme.createNumberBitmap(context, days, 28));
        setContentDescription(rv, R.id.W, days);

        String label = WidgetUtils.getDaysLabel(context, data.days);
        rv.setImageViewBitmap(R.id.X, SummerTheme.createTextBitmap(context, label, 10, 10));
        setContentDescription(rv, R.id.X, label);

        // A null or empty title gets the drawable G8 instead of a text bitmap; the view itself
        // stays in place.
        if (data.title != null && data.title.length() > 0) {
            rv.setImageViewBitmap(R.id.C, SummerTheme.createTextBitmap(context, data.title, 16, 16));
            setContentDescription(rv, R.id.C, data.title);
        } else {
            rv.setImageViewResource(R.id.C, R.drawable.G8);
        }
        return rv;
    }
}
