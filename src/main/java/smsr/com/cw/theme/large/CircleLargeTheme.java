/*
 * Renders a circle-styled countdown widget in which days, minutes and seconds are each drawn by
 * CircleTheme.createCircleBitmap with their own argument set. The title is drawn as text when
 * present and hidden when empty. createView fills an inflated layout, and createRemoteViews sends
 * the same bitmaps and visibility to a RemoteViews by id.
 */
package smsr.com.cw.theme.large;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;

import smsr.com.cw.R;
import smsr.com.cw.theme.BaseTheme;
import smsr.com.cw.theme.CircleTheme;
import smsr.com.cw.theme.ThemeSize;
import smsr.com.cw.util.CountDownData;

public class CircleLargeTheme extends BaseTheme {
    public CircleLargeTheme(int appWidgetId, CountDownData o) {
        super(appWidgetId, o);

    }

    @Override
    public View createView(Context c, LayoutInflater inflater) {
        // Inflated with no parent; the cast relies on the layout root being a RelativeLayout.
        RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.widget_circle_large, null,false);

        ImageView imageDays = (ImageView) layout.findViewById(R.id.days);
        // The days value uses getDaysText as is, while minutes and seconds use "%02d" of the
        // absolute value without a leading space, so 5 renders as "05".
        if (imageDays != null)
            imageDays.setImageBitmap(CircleTheme.createCircleBitmap(c, getDaysText(), 30, 80, 1, data, ThemeSize.LARGE));

        ImageView imageMinutes = (ImageView) layout.findViewById(R.id.minutes);
        if (imageMinutes != null)
            imageMinutes.setImageBitmap(CircleTheme.createCircleBitmap(c, String.format("%02d", Math.abs(data.minutes)), 28, 70, 2, data, ThemeSize.LARGE));
        ImageView imageSeconds = (ImageView) layout.findViewById(R.id.seconds);

        if (imageSeconds != null)
            imageSeconds.setImageBitmap(CircleTheme.createCircleBitmap(c, String.format("%02d", Math.abs(data.seconds)), 24, 60, 3, data, ThemeSize.LARGE));

        ImageView imageTitle = (ImageView) layout.findViewById(R.id.title);
        // This path dereferences data.title directly, unlike createRemoteViews, which also checks
        // for null.
        if (data.title.length() > 0) {
            if (imageTitle != null)
                imageTitle.setImageBitmap(CircleTheme.createTextBitmap(c, data.title, 14));
        } else {
            // The final state is GONE, so an absent title takes no layout space.
            if (imageTitle != null) {
                imageTitle.setVisibility(View.INVISIBLE);
                imageTitle.setVisibility(View.GONE);
            }
        }

        return layout;
    }

    @Override
    public RemoteViews createRemoteViews(Context c, LayoutInflater inflater) {
        // The bitmaps match createView's, but they are carried by view id instead of being set on
        // inflated views.
        RemoteViews remoteViews = new RemoteViews(c.getPackageName(), R.layout.widget_circle_large);

        Bitmap imageDays = CircleTheme.createCircleBitmap(c, getDaysText(), 30, 80, 1, data, ThemeSize.LARGE);
        remoteViews.setImageViewBitmap(R.id.days, imageDays);

        Bitmap imageMinutes = CircleTheme.createCircleBitmap(c, String.format("%02d", Math.abs(data.minutes)), 28, 70, 2, data, ThemeSize.LARGE);
        remoteViews.setImageViewBitmap(R.id.minutes, imageMinutes);

        Bitmap imageSeconds = CircleTheme.createCircleBitmap(c, String.format("%02d", Math.abs(data.seconds)), 24,  60, 3, data, ThemeSize.LARGE);
        remoteViews.setImageViewBitmap(R.id.seconds, imageSeconds);

        String title = data.title;
        if (title != null && title.length() > 0) {
            Bitmap ai = CircleTheme.createTextBitmap(c, data.title, 14);
            // Visibility is set in both branches, so the result depends only on the current title
            // and not on any state left from an earlier update.
            remoteViews.setViewVisibility(R.id.title, View.VISIBLE);
            remoteViews.setImageViewBitmap(R.id.title, ai);

        } else {
            remoteViews.setViewVisibility(R.id.title, View.GONE);
        }
        return remoteViews;
    }
}
