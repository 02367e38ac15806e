/*
 * Renders a Christmas-styled countdown widget whose digits, labels and title are all drawn as
 * bitmaps by ChristmasTheme helpers. createView fills an inflated layout for in-app display.
 * createRemoteViews pushes the same bitmaps by view id into a RemoteViews for the home-screen
 * widget. Both paths size the digits from the day text through textSizeFor and read minutes,
 * seconds and title from the inherited data.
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
import smsr.com.cw.theme.ChristmasTheme;
import smsr.com.cw.util.CountDownData;

public class ChristmasLargeTheme extends BaseTheme {
    /**
     * One layout backs both renderers, so the view ids used in createView and createRemoteViews
     * must exist in this layout.
     */
    private static final int layoutId = R.layout.widget_christmas_large;

    public ChristmasLargeTheme(int appWidgetId, CountDownData o) {
        super(appWidgetId, o);
        // Sets the inherited flag to true here; ColorLargeTheme sets it to false because its
        // background comes from a loaded image.
        staticBackground = true;

    }

    /**
     * Picks a digit size that shrinks as the day text grows, for example "7" or "12" gives 34,
     * "123" gives 30, "1234" gives 26 and "12345" or longer gives 25.
     */
    private int textSizeFor(String paramString) {
        return paramString.length() > 4 ? 25 : paramString.length() > 3 ? 26 : paramString.length() > 2 ? 30 : 34;
    }

    @Override
    public View createView(Context c, LayoutInflater inflater) {
        // Inflated with no parent and without attaching, so the caller decides where the view
        // goes.
        View layout = (RelativeLayout) inflater.inflate(layoutId, null, false);

        String days = getDaysText();
        // The size is computed from the day text only, and it is reused for minutes and seconds so
        // all three number groups match.
        int fontSize = textSizeFor(days);

        ImageView imageDays = (ImageView) layout.findViewById(R.id.days);
        if (imageDays != null) {
            imageDays.setImageBitmap(ChristmasTheme.createNumberBitmap(c, days, fontSize));
        }

        ImageView imageLabel1 = (ImageView) layout.findViewById(R.id.days_label);
        if (imageLabel1 != null)
            imageLabel1.setImageBitmap(ChristmasTheme.createTextBitmap(c, c.getString(R.string.days), 12, 10));

        ImageView imageMinutes = (ImageView) layout.findViewById(R.id.minutes);
        // A leading space plus two-digit zero padding of the absolute value, so minutes of -7
        // render as " 07".
        String s = " %02d";
        if (imageMinutes != null) {
            imageMinutes.setImageBitmap(ChristmasTheme.createNumberBitmap(c, String.format(s, Math.abs(data.minutes)), fontSize));
        }

        ImageView imageLabel2 = (ImageView) layout.findViewById(R.id.minutes_label);
        if (imageLabel2 != null)
            imageLabel2.setImageBitmap(ChristmasTheme.createTextBitmap(c, c.getString(R.string.minutes), 12, 10));

        ImageView imageSeconds = (ImageView) layout.findViewById(R.id.seconds);
        if (imageSeconds != null) {
            imageSeconds.setImageBitmap(ChristmasTheme.createNumberBitmap(c, String.format(s, Math.abs(data.seconds)), fontSize));
        }

        ImageView imageLabel3 = (ImageView) layout.findViewById(R.id.seconds_label);
        if (imageLabel3 != null)
            imageLabel3.setImageBitmap(ChristmasTheme.createTextBitmap(c, c.getString(R.string.seconds), 12, 10));

        ImageView imageTitle = (ImageView) layout.findViewById(R.id.title);
        // The title image is set only for a non-empty title; otherwise the view keeps whatever the
        // layout defines.
        if (data.title.length() > 0 && imageTitle != null) {
            imageTitle.setImageBitmap(ChristmasTheme.createTextBitmap(c, data.title, 24, 16));
        }
        return layout;
    }

    @Override
    public RemoteViews createRemoteViews(Context c, LayoutInflater inflater) {
        // RemoteViews addresses views by id and applies them later, so there are no null checks
        // here as there are in createView.
        RemoteViews remoteViews = new RemoteViews(c.getPackageName(), layoutId);

        String days = getDaysText();
        int fontSize = textSizeFor(days);

        Bitmap imageDays = ChristmasTheme.createNumberBitmap(c, days, fontSize);
        remoteViews.setImageViewBitmap(R.id.days, imageDays);

        Bitmap imageLabel1 = ChristmasTheme.createTextBitmap(c, c.getString(R.string.days), 12, 10);
        remoteViews.setImageViewBitmap(R.id.days_label, imageLabel1);

        String s = " %02d";
        Bitmap imageMinutes = ChristmasTheme.createNumberBitmap(c, String.format(s, Math.abs(data.minutes)), fontSize);
        remoteViews.setImageViewBitmap(R.id.minutes, imageMinutes);

        Bitmap imageLabel2 = ChristmasTheme.createTextBitmap(c, c.getString(R.string.minutes), 12, 10);
        remoteViews.setImageViewBitmap(R.id.minutes_label, imageLabel2);

        Bitmap imageSeconds = ChristmasTheme.createNumberBitmap(c, String.format(s, Math.abs(data.seconds)), fontSize);
        remoteViews.setImageViewBitmap(R.id.seconds, imageSeconds);

        Bitmap imageLabel3 = ChristmasTheme.createTextBitmap(c, c.getString(R.string.seconds), 12, 10);
        remoteViews.setImageViewBitmap(R.id.seconds_label, imageLabel3);

        String title = data.title;
        // An empty or null title does not leave the slot unset; the else branch fills it with the
        // empty_title drawable.
        if (title != null && title.length() > 0) {
            Bitmap ai = ChristmasTheme.createTextBitmap(c, data.title, 24, 16);
            remoteViews.setImageViewBitmap(R.id.title, ai);
        } else {
            // Filling the slot explicitly means a title image from an earlier update does not
            // remain when the title is now empty.
            remoteViews.setImageViewResource(R.id.title, R.drawable.empty_title);
        }
        return remoteViews;
    }
}
