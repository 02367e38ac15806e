/*
 * Draws one countdown as a large widget in the birthday style, both as an inflated View from
 * createView and as RemoteViews from createRemoteViews, using the same layout and the same element
 * order. Numbers use BirthdayTheme.createNumberBitmap at a size chosen from the day text's length.
 * Labels use createLabelBitmap and the caption uses createCaptionBitmap, and both of these take
 * two sizes.
 */
package smsr.com.cw.theme.large;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;

import smsr.com.cw.R;
import smsr.com.cw.theme.BaseTheme;
import smsr.com.cw.theme.BirthdayTheme;
import smsr.com.cw.util.AndroidUtils;
import smsr.com.cw.util.CountDownData;

public class BirthdayLargeTheme extends BaseTheme
{
    /**
     * Shared by both render methods, so the ids used below must all exist in it.
     */
    private static final int layoutId = R.layout.D;

    public BirthdayLargeTheme(int appWidget, CountDownData data)
    {
        super(appWidget, data);

        // Inherited flag; this theme marks its background as dark.
        isDarkBackground = true;
    }

    @Override
    public View createView(Context context, LayoutInflater layoutInflater)
    {
        ViewGroup smallView = (RelativeLayout) layoutInflater.inflate(layoutId, null, false);

        String eventTitle = getDaysText();

        // Chooses the number size from the day text length: "12" gives 28, "365" gives 28, "1000"
        // gives 25, and "10000" gives 22.
        int fontSize = 28;
        int size = eventTitle.length();
        if (size > 3)
        {
            fontSize = 25;
        }

        if (size > 4)
        {
            fontSize -= 3;
        }

        ImageView imageView = (ImageView) smallView.findViewById(R.id.W);
        if (imageView != null)
        {
            Bitmap bitmap = BirthdayTheme.createNumberBitmap(context, eventTitle, fontSize);
            imageView.setImageBitmap(bitmap);
        }

        imageView = (ImageView) smallView.findViewById(R.id.X);
        if (imageView != null)
        {
            String dayLabel = context.getString(R.string.J);
            // Label bitmaps get two size arguments, both 10, for every label.
            Bitmap bitmap = BirthdayTheme.createLabelBitmap(context, dayLabel, 10, 10);
            imageView.setImageBitmap(bitmap);
        }

        imageView = (ImageView) smallView.findViewById(R.id.f1);
        if (imageView != null)
        {
            Bitmap bitmap = null;
            boolean is24HourFormat = AndroidUtils.is24HourFormat(context);
            // 12-hour mode puts the colon in front and 24-hour mode puts it behind: minutes = 3
            // renders as ":03" or "03:".
            if (!is24HourFormat)
            {
                bitmap = BirthdayTheme.createNumberBitmap(context, String.format(":%02d", Math.abs(data.hours)), fontSize);
            }
            else
            {
                bitmap = BirthdayTheme.createNumberBitmap(context, String.format("%02d:", Math.abs(data.hours)), fontSize);
            }
            imageView.setImageBitmap(bitmap);
        }

        imageView = (ImageView) smallView.findViewById(R.id.g1);
        if (imageView != null)
        {
            String hourLabel = context.getString(R.string.d0);
            Bitmap bitmap = BirthdayTheme.createLabelBitmap(context, hourLabel, 10, 10);
            imageView.setImageBitmap(bitmap);
        }
        imageView = (ImageView) smallView.findViewById(R.id.z1);
        if (imageView != null)
        {
            Bitmap bitmap = null;
            boolean is24HourFormat = AndroidUtils.is24HourFormat(context);
            if (!is24HourFormat)
            {
                bitmap = BirthdayTheme.createNumberBitmap(context, String.format(":%02d", Math.abs(data.minutes)), fontSize);
            }
            else
            {
                bitmap = BirthdayTheme.createNumberBitmap(context, String.format("%02d:", Math.abs(data.minutes)), fontSize);
            }
            imageView.setImageBitmap(bitmap);
        }

        imageView = (ImageView) smallView.findViewById(R.id.A1);
        if (imageView != null)
        {
            String minuteLabel = context.getString(R.string.j0);
            Bitmap bitmap = BirthdayTheme.createLabelBitmap(context, minuteLabel, 10, 10);
            imageView.setImageBitmap(bitmap);
        }

        imageView = (ImageView) smallView.findViewById(R.id.C);
        // Only a non-empty caption is drawn, with sizes 18 and 16. An empty one leaves C as the
        // layout defines it.
        if (data.caption.length() > 0)
        {
            if (imageView != null)
            {
                Bitmap bitmap = BirthdayTheme.createCaptionBitmap(context, data.caption, 18, 16);
                imageView.setImageBitmap(bitmap);
            }
        }

        return smallView;
    }

    @Override
    public RemoteViews createRemoteViews(Context context, LayoutInflater layoutInflater)
    {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), layoutId);

        String eventTitle = getDaysText();

        // Repeats createView's sizing so both forms draw numbers at the same size.
        int fontSize = 28;
        int size = eventTitle.length();
        if (size > 3)
        {
            fontSize = 25;
        }

        if (size > 4)
        {
            fontSize -= 3;
        }

        Bitmap bitmap = BirthdayTheme.createNumberBitmap(context, eventTitle, fontSize);
        remoteViews.setImageViewBitmap(R.id.W, bitmap);

        String dayLabel = context.getString(R.string.J);
        bitmap = BirthdayTheme.createLabelBitmap(context, dayLabel, 10, 10);
        remoteViews.setImageViewBitmap(R.id.X, bitmap);

        bitmap = null;
        // Read separately for the hours and again for the minutes.
        boolean is24HourFormat = AndroidUtils.is24HourFormat(context);
        if (!is24HourFormat)
        {
            bitmap = BirthdayTheme.createNumberBitmap(context, String.format(":%02d", Math.abs(data.hours)), fontSize);
        }
        else
        {
            bitmap = BirthdayTheme.createNumberBitmap(context, String.format("%02d:", Math.abs(data.hours)), fontSize);
        }
        remoteViews.setImageViewBitmap(R.id.f1, bitmap);

        String hourLabel = context.getString(R.string.d0);
        bitmap = BirthdayTheme.createLabelBitmap(context, hourLabel, 10, 10);
        remoteViews.setImageViewBitmap(R.id.g1, bitmap);

        bitmap = null;
        is24HourFormat = AndroidUtils.is24HourFormat(context);
        if (!is24HourFormat)
        {
            bitmap = BirthdayTheme.createNumberBitmap(context, String.format(":%02d", Math.abs(data.minutes)), fontSize);
        }
        else
        {
            bitmap = BirthdayTheme.createNumberBitmap(context, String.format("%02d:", Math.abs(data.minutes)), fontSize);
        }
        remoteViews.setImageViewBitmap(R.id.z1, bitmap);

        String minuteLabel = context.getString(R.string.j0);
        bitmap = BirthdayTheme.createLabelBitmap(context, minuteLabel, 10, 10);
        remoteViews.setImageViewBitmap(R.id.A1, bitmap);

        String caption = data.caption;
        // A null or empty caption sets drawable G8 on C, so the caption view always gets an
        // explicit image.
        if (caption != null && caption.length() > 0)
        {
            bitmap = BirthdayTheme.createCaptionBitmap(context, data.caption, 18, 16);
            remoteViews.setImageViewBitmap(R.id.C, bitmap);
        }
        else
        {
            remoteViews.setImageViewResource(R.id.C, R.drawable.G8);
        }

        return remoteViews;
    }
}
