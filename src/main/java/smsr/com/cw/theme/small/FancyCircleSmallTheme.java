/*
 * Renders a countdown in the small fancy-circle style, both as an inflated View and as
 * RemoteViews. Each path asks FancyCircleTheme for a circle drawable resource for the signed day
 * count at SMALL size and sets it only when the returned id is positive. It then draws the count
 * and the title as bitmaps, and an empty title hides the title view with GONE. Unlike most of the
 * small themes, the number keeps its sign, so dayCount -3 draws "-3".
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
import smsr.com.cw.theme.FancyCircleTheme;
import smsr.com.cw.theme.ThemeSize;
import smsr.com.cw.util.CountDownData;

public class FancyCircleSmallTheme extends BaseTheme {
    public FancyCircleSmallTheme(int themeId, CountDownData data) {
        super(themeId, data);
    }

    @Override
    public View createView(Context context, LayoutInflater layoutInflater) {
        View overview = (RelativeLayout) layoutInflater.inflate(R.layout.fancy_circle_small, null, false);

        ImageView tv = (ImageView) overview.findViewById(R.id.icon);
        if (tv != null) {
            // The signed count string, the value 1, the data and ThemeSize.SMALL all go to
            // FancyCircleTheme. A result of 0 or less means no icon, and the image from the layout
            // is kept.
            final int icon = FancyCircleTheme.getCircleResourceId(context, String.format("%d", data.dayCount), 1, data, ThemeSize.SMALL);
            if (icon > 0) {
                tv.setImageResource(icon);
            }
        }

        tv = (ImageView) overview.findViewById(R.id.circle_number);
        if (tv != null)
            tv.setImageBitmap(FancyCircleTheme.createTextBitmap(context, String.format("%d", data.dayCount), 24, true));

        tv = (ImageView) overview.findViewById(R.id.title);
        if (data.title.length() > 0) {
            if (tv != null) tv.setImageBitmap(FancyCircleTheme.createTextBitmap(context, data.title, 14, false));
        } else {
            if (tv != null) {
                tv.setVisibility(View.INVISIBLE);
                tv.setVisibility(View.GONE);
            }
        }

        return overview;
    }

    @Override
    public RemoteViews createRemoteViews(Context context, LayoutInflater layoutInflater) {
        RemoteViews rview = new RemoteViews(context.getPackageName(), R.layout.fancy_circle_small);

        final int icon = FancyCircleTheme.getCircleResourceId(context, String.format("%d", data.dayCount), 1, data, ThemeSize.SMALL);
        if (icon > 0) {
            rview.setImageViewResource(R.id.icon, icon);
        }

        Bitmap bmp = FancyCircleTheme.createTextBitmap(context, String.format("%d", data.dayCount), 24, true);

        rview.setImageViewBitmap(R.id.circle_number, bmp);

        final String s = data.title;
        if (s != null && s.length() > 0) {
            bmp = FancyCircleTheme.createTextBitmap(context, s, 14, false);
            rview.setViewVisibility(R.id.title, View.VISIBLE);
            rview.setImageViewBitmap(R.id.title, bmp);
        } else {
            rview.setViewVisibility(R.id.title, View.INVISIBLE);
            rview.setViewVisibility(R.id.title, View.GONE);
        }

        return rview;
    }
}
