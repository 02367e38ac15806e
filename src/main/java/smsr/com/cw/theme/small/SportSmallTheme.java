/*
 * Builds the small Sport widget in two forms from the same CountDownData. createView inflates an
 * ordinary view tree, and createRemoteViews fills a RemoteViews for another process to apply. Both
 * turn every text into a SportTheme bitmap and put it in image views W, X and C, so the layout
 * itself holds no text.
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
import smsr.com.cw.theme.SportTheme;
import smsr.com.cw.util.CountDownData;
import smsr.com.cw.util.WidgetUtils;

/**
 * Sport small theme: scoreboard digits, the days label and the title, drawn like SportNormalTheme. The sign is dropped from the count; the label tells past and future apart.
 */
public class SportSmallTheme extends BaseTheme {
    /**
     * Shared by both methods, so the two forms use the same layout and ids.
     */
    private static final int layoutId = R.layout.sport_small;

    public SportSmallTheme(int themeId, CountDownData data) {
        super(themeId, data);
    }

    @Override
    public View createView(Context context, LayoutInflater inflater) {
        // Inflated with no parent, so the root comes back detached and the caller attaches it.
        RelativeLayout rl = (RelativeLayout) inflater.inflate(layoutId, null, false);

        ImageView iv = (ImageView) rl.findViewById(R.id.W);
        // The sign is dropped and at least two digits are kept: days -5 gives "05", and 123 gives
        // "123". String.format uses the default locale, so the digits may not be 0-9.
        iv.setImageBitmap(SportTheme.createTextBitmap(context, String.format("%02d", Math.abs(data.days)), 34));

        iv = (ImageView) rl.findViewById(R.id.X);
        // getDaysLabel gets the signed days, unlike the count above.
        iv.setImageBitmap(SportTheme.createTextBitmap(context, WidgetUtils.getDaysLabel(context, data.days), 10));

        iv = (ImageView) rl.findViewById(R.id.C);
        // title is read without a null check here, so it must not be null; an empty title removes
        // the view from the layout.
        if (data.title.length() > 0) {
            iv.setImageBitmap(SportTheme.createTextBitmap(context, data.title, 14));
        } else {
            iv.setVisibility(View.GONE);
        }
        return rl;
    }

    @Override
    public RemoteViews createRemoteViews(Context context, LayoutInflater inflater) {
        RemoteViews rv = new RemoteViews(context.getPackageName(), layoutId);
        // Formatted once, so the drawn image and its description carry the same string.
        String days = String.format("%02d", Math.abs(data.days));
        rv.setImageViewBitmap(R.id.W, SportTheme.createTextBitmap(context, days, 34));
        setContentDescription(rv, R.id.W, days);

        String label = WidgetUtils.getDaysLabel(context, data.days);
        rv.setImageViewBitmap(R.id.X, SportTheme.createTextBitmap(context, label, 10));
        setContentDescription(rv, R.id.X, label);

        // A null or empty title gets the drawable G8 in place of a text bitmap; the view stays in
        // the layout.
        if (data.title != null && data.title.length() > 0) {
            rv.setImageViewBitmap(R.id.C, SportTheme.createTextBitmap(context, data.title, 14));
            setContentDescription(rv, R.id.C, data.title);
        } else {
            rv.setImageViewResource(R.id.C, R.drawable.G8);
        }
        return rv;
    }
}
