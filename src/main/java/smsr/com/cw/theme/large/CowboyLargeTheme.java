/*
 * Renders a cowboy-styled countdown widget whose numbers, labels and title are drawn as bitmaps by
 * CowboyTheme helpers. createView fills an inflated layout for in-app display, and
 * createRemoteViews pushes identical bitmaps into a RemoteViews by view id for the home-screen
 * widget. Unlike the Christmas theme, every number uses a fixed size of 34 whatever the length of
 * the day text.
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
import smsr.com.cw.theme.CowboyTheme;
import smsr.com.cw.util.CountDownData;

public class CowboyLargeTheme extends BaseTheme {
    /**
     * Both renderers use this layout, so the view ids below must exist in it.
     */
    private static final int layoutId = R.layout.widget_cowboy_large;

    public CowboyLargeTheme(int appWidgetId, CountDownData o) {
        super(appWidgetId, o);
        // Sets the inherited flag to true, as the Christmas theme does and unlike the image-backed
        // color theme.
        staticBackground = true;

    }

    @Override
    public View createView(Context context, LayoutInflater inflater) {
        // Inflated with no parent and not attached; the cast relies on the root being a
        // RelativeLayout.
        View layout = (RelativeLayout) inflater.inflate(layoutId, null, false);

        ImageView imageDays = (ImageView) layout.findViewById(R.id.days);
        // The size is fixed at 34, so a long day count such as "12345" is drawn at the same size
        // as "7".
        if (imageDays != null)
            imageDays.setImageBitmap(CowboyTheme.createNumberBitmap(context, getDaysText(), 34));

        ImageView imageLabel1 = (ImageView) layout.findViewById(R.id.days_label);
        if (imageLabel1 != null)
            imageLabel1.setImageBitmap(CowboyTheme.createTextBitmap(context, context.getString(R.string.days), 12, 10));

        ImageView imageMinutes = (ImageView) layout.findViewById(R.id.minutes);
        if (imageMinutes != null) {
            // A leading space plus zero padding of the absolute value, so -3 minutes renders as "
            // 03".
            imageMinutes.setImageBitmap(CowboyTheme.createNumberBitmap(context, String.format(" %02d", Math.abs(data.minutes)), 34));
        }

        ImageView imageLabel2 = (ImageView) layout.findViewById(R.id.minutes_label);
        if (imageLabel2 != null)
            imageLabel2.setImageBitmap(CowboyTheme.createTextBitmap(context, context.getString(R.string.minutes), 12, 10));

        ImageView imageSeconds = (ImageView) layout.findViewById(R.id.seconds);
        if (imageSeconds != null)
            imageSeconds.setImageBitmap(CowboyTheme.createNumberBitmap(context, String.format(" %02d", Math.abs(data.seconds)), 34));

        ImageView imageLabel3 = (ImageView) layout.findViewById(R.id.seconds_label);
        if (imageLabel3 != null)
            imageLabel3.setImageBitmap(CowboyTheme.createTextBitmap(context, context.getString(R.string.seconds), 12, 10));

        ImageView imageTitle = (ImageView) layout.findViewById(R.id.title);
        // The title is drawn only when non-empty and with larger arguments than the labels; an
        // empty title leaves the view as the layout defines it.
        if (data.title.length() > 0 && imageTitle != null) {
            imageTitle.setImageBitmap(CowboyTheme.createTextBitmap(context, data.title, 16, 14));
        }
        return layout;
    }

    @Override
    public RemoteViews createRemoteViews(Context context, LayoutInflater inflater) {
        // RemoteViews addresses views by id and applies them later, so there are no null checks as
        // in createView.
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), layoutId);

        // The bitmaps are built with the same arguments as in createView, so the widget and the
        // in-app view look the same.
        Bitmap imageDays = CowboyTheme.createNumberBitmap(context, getDaysText(), 34);
        remoteViews.setImageViewBitmap(R.id.days, imageDays);

        Bitmap imageLabel1 = CowboyTheme.createTextBitmap(context, context.getString(R.string.days), 12, 10);
        remoteViews.setImageViewBitmap(R.id.days_label, imageLabel1);

        Bitmap imageMinutes = CowboyTheme.createNumberBitmap(context, String.format(" %02d", Math.abs(data.minutes)), 34);
        remoteViews.setImageViewBitmap(R.id.minutes, imageMinutes);

        Bitmap imageLabel2 = CowboyTheme.createTextBitmap(context, context.getString(R.string.minutes), 12, 10);
        remoteViews.setImageViewBitmap(R.id.minutes_label, imageLabel2);

        Bitmap imageSeconds = CowboyTheme.createNumberBitmap(context, String.format(" %02d", Math.abs(data.seconds)), 34);
        remoteViews.setImageViewBitmap(R.id.seconds, imageSeconds);

        Bitmap imageLabel3 = CowboyTheme.createTextBitmap(context, context.getString(R.string.seconds), 12, 10);
        remoteViews.setImageViewBitmap(R.id.seconds_label, imageLabel3);

        String title = data.title;
        // A null title is handled here as well as an empty one, and both lead to the placeholder
        // branch.
        if (title != null && title.length() > 0) {
            Bitmap ai = CowboyTheme.createTextBitmap(context, data.title, 16, 14);
            remoteViews.setImageViewBitmap(R.id.title, ai);
        } else {
            // The empty_title drawable fills the slot, so a title image from an earlier update is
            // replaced.
            remoteViews.setImageViewResource(R.id.title, R.drawable.empty_title);
        }
        return remoteViews;
    }
}
