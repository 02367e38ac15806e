/*
 * Builds the small Transparent widget in two forms from the same CountDownData. createView
 * inflates an ordinary view tree, and createRemoteViews fills a RemoteViews for another process to
 * apply. All three texts, the count, the label and the title, go through
 * TransparentTheme.createTextBitmap, at sizes 34, 10 and 14.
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
import smsr.com.cw.theme.TransparentTheme;
import smsr.com.cw.util.CountDownData;
import smsr.com.cw.util.WidgetUtils;

/**
 * Transparent small theme: shadowed white text straight on the wallpaper, like TransparentLargeTheme. The sign is dropped from the count; the label tells past and future apart.
 */
public class TransparentSmallTheme extends BaseTheme {
    /**
     * Both methods use this one layout, so ids W, X and C must exist in it.
     */
    private static final int layoutId = R.layout.transparent_small;

    public TransparentSmallTheme(int themeId, CountDownData data) {
        super(themeId, data);
    }

    @Override
    public View createView(Context context, LayoutInflater inflater) {
        // Inflated without a parent, so the root is returned unattached.
        RelativeLayout rl = (RelativeLayout) inflater.inflate(layoutId, null, false);

        ImageView iv = (ImageView) rl.findViewById(R.id.W);
        // Math.abs drops the sign and %02d pads to two digits: days -3 gives "03", and 42 stays
        // "42". The default locale decides which digits are printed.
        iv.setImageBitmap(TransparentTheme.createTextBitmap(context, String.format("%02d", Math.abs(data.days)), 34));

        iv = (ImageView) rl.findViewById(R.id.X);
        // Unlike the count, the label is chosen from the signed days.
        iv.setImageBitmap(TransparentTheme.createTextBitmap(context, WidgetUtils.getDaysLabel(context, data.days), 10));

        iv = (ImageView) rl.findViewById(R.id.C);
        // title is read directly here, so a null title is not allowed; an empty one hides the view
        // with GONE.
        if (data.title.length() > 0) {
            iv.setImageBitmap(TransparentTheme.createTextBitmap(context, data.title, 14));
        } else {
            iv.setVisibility(View.GONE);
        }
        return rl;
    }

    @Override
    public RemoteViews createRemoteViews(Context context, LayoutInflater inflater) {
        RemoteViews rv = new RemoteViews(context.getPackageName(), layoutId);
        // Kept in a variable so the same string is drawn and handed to setContentDescription.
        String days = String.format("%02d", Math.abs(data.days));
        rv.setImageViewBitmap(R.id.W, TransparentTheme.createTextBitmap(context, days, 34));
        setContentDescription(rv, R.id.W, days);

        String label = WidgetUtils.getDaysLabel(context, data.days);
        rv.setImageViewBitmap(R.id.X, TransparentTheme.createTextBitmap(context, label, 10));
        setContentDescription(rv, R.id.X, label);

        // For a null or empty title the image is set to the drawable G8, and no description is
        // given.
        if (data.title != null && data.title.length() > 0) {
            rv.setImageViewBitmap(R.id.C, TransparentTheme.createTextBitmap(context, data.title, 14));
            setContentDescription(rv, R.id.C, data.title);
        } else {
            rv.setImageViewResource(R.id.C, R.drawable.G8);
        }
        return rv;
    }
}
