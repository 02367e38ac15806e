/*
 * Draws one countdown as a large widget in the baby style, both as an inflated View from
 * createView and as RemoteViews from createRemoteViews. All text, numbers and labels alike, is
 * drawn by BabyTheme.createTextBitmap, with the size being the only difference between them. Both
 * methods can also place an optional decoration layout, picked by BabyTheme.getDecorLayoutId from
 * data.decorType, inside the frame n2. The RemoteViews path empties that frame before adding the
 * decoration.
 */
package smsr.com.cw.theme.large;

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
import smsr.com.cw.util.AndroidUtils;
import smsr.com.cw.util.CountDownData;

public class BabyLargeTheme extends BaseTheme
{
    /**
     * Shared by both render methods; it must contain frame n2 as well as the image ids set below.
     */
    private static final int layoutId = R.layout.n;

    public BabyLargeTheme(int appWidget, CountDownData data)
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

        // The size falls with text length: 3 characters or fewer gives 28, 4 gives 25, and 5 or
        // more gives 22. The same size is used for hours and minutes.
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
            Bitmap bitmap = BabyTheme.createTextBitmap(context, eventTitle, fontSize);
            imageView.setImageBitmap(bitmap);
        }

        imageView = (ImageView) smallView.findViewById(R.id.X);
        if (imageView != null)
        {
            String dayLabel = context.getString(R.string.J);
            // Labels are drawn at a fixed size of 10 with the same helper used for numbers.
            Bitmap bitmap = BabyTheme.createTextBitmap(context, dayLabel, 10);
            imageView.setImageBitmap(bitmap);
        }

        imageView = (ImageView) smallView.findViewById(R.id.f1);
        if (imageView != null)
        {
            Bitmap bitmap = null;
            boolean is24HourFormat = AndroidUtils.is24HourFormat(context);
            // The colon side follows the clock setting: hours = 12 renders as ":12" for 12-hour
            // and "12:" for 24-hour. %02d pads single digits to two.
            if (!is24HourFormat)
            {
                bitmap = BabyTheme.createTextBitmap(context, String.format(":%02d", Math.abs(data.hours)), fontSize);
            }
            else
            {
                bitmap = BabyTheme.createTextBitmap(context, String.format("%02d:", Math.abs(data.hours)), fontSize);
            }
            imageView.setImageBitmap(bitmap);
        }

        imageView = (ImageView) smallView.findViewById(R.id.g1);
        if (imageView != null)
        {
            String hourLabel = context.getString(R.string.d0);
            Bitmap bitmap = BabyTheme.createTextBitmap(context, hourLabel, 10);
            imageView.setImageBitmap(bitmap);
        }
        imageView = (ImageView) smallView.findViewById(R.id.z1);
        if (imageView != null)
        {
            Bitmap bitmap = null;
            boolean is24HourFormat = AndroidUtils.is24HourFormat(context);
            if (!is24HourFormat)
            {
                bitmap = BabyTheme.createTextBitmap(context, String.format(":%02d", Math.abs(data.minutes)), fontSize);
            }
            else
            {
                bitmap = BabyTheme.createTextBitmap(context, String.format("%02d:", Math.abs(data.minutes)), fontSize);
            }
            imageView.setImageBitmap(bitmap);
        }

        imageView = (ImageView) smallView.findViewById(R.id.A1);
        if (imageView != null)
        {
            String minuteLabel = context.getString(R.string.j0);
            Bitmap bitmap = BabyTheme.createTextBitmap(context, minuteLabel, 10);
            imageView.setImageBitmap(bitmap);
        }

        imageView = (ImageView) smallView.findViewById(R.id.C);
        // A caption is drawn at size 14 only when it is non-empty; otherwise C is left as the
        // layout has it.
        if (data.caption.length() > 0)
        {
            if (imageView != null)
            {
                Bitmap bitmap = BabyTheme.createTextBitmap(context, data.caption, 14);
                imageView.setImageBitmap(bitmap);
            }
        }
        
        // optional decoration layout added on top of the widget
        int decorId = BabyTheme.getDecorLayoutId(data.decorType);
        // Any id greater than 0 means a decoration applies. For 0 or less, the frame stays empty.
        if(decorId > 0)
        {
            FrameLayout frameLayout = (FrameLayout) smallView.findViewById(R.id.n2);
            // Passing the frame as parent lets the decoration layout use the frame's layout
            // parameters, while attachToRoot = false leaves the actual attachment to addView.
            frameLayout.addView(layoutInflater.inflate(decorId, frameLayout, false));
        }
        
        return smallView;
    }

    @Override
    public RemoteViews createRemoteViews(Context context, LayoutInflater layoutInflater)
    {
        // Built from the same layout, so createView and this method produce the same structure.
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), layoutId);

        String eventTitle = getDaysText();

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

        Bitmap bitmap = BabyTheme.createTextBitmap(context, eventTitle, fontSize);
        remoteViews.setImageViewBitmap(R.id.W, bitmap);

        String dayLabel = context.getString(R.string.J);
        bitmap = BabyTheme.createTextBitmap(context, dayLabel, 10);
        remoteViews.setImageViewBitmap(R.id.X, bitmap);

        bitmap = null;
        boolean is24HourFormat = AndroidUtils.is24HourFormat(context);
        if (!is24HourFormat)
        {
            bitmap = BabyTheme.createTextBitmap(context, String.format(":%02d", Math.abs(data.hours)), fontSize);
        }
        else
        {
            bitmap = BabyTheme.createTextBitmap(context, String.format("%02d:", Math.abs(data.hours)), fontSize);
        }
        remoteViews.setImageViewBitmap(R.id.f1, bitmap);

        String hourLabel = context.getString(R.string.d0);
        bitmap = BabyTheme.createTextBitmap(context, hourLabel, 10);
        remoteViews.setImageViewBitmap(R.id.g1, bitmap);

        bitmap = null;
        is24HourFormat = AndroidUtils.is24HourFormat(context);
        if (!is24HourFormat)
        {
            bitmap = BabyTheme.createTextBitmap(context, String.format(":%02d", Math.abs(data.minutes)), fontSize);
        }
        else
        {
            bitmap = BabyTheme.createTextBitmap(context, String.format("%02d:", Math.abs(data.minutes)), fontSize);
        }
        remoteViews.setImageViewBitmap(R.id.z1, bitmap);

        String minuteLabel = context.getString(R.string.j0);
        bitmap = BabyTheme.createTextBitmap(context, minuteLabel, 10);
        remoteViews.setImageViewBitmap(R.id.A1, bitmap);

        String caption = data.caption;
        if (caption != null && caption.length() > 0)
        {
            bitmap = BabyTheme.createTextBitmap(context, data.caption, 14);
            remoteViews.setImageViewBitmap(R.id.C, bitmap);
        }
        else
        {
            // A null or empty caption sets drawable G8 on C, so the caption view always gets an
            // explicit image.
            remoteViews.setImageViewResource(R.id.C, R.drawable.G8);
        }

        // Clears n2 before adding, so applying these actions to an already built widget does not
        // stack a second decoration on the first. It also removes an old decoration when decorType
        // no longer maps to a layout.
        remoteViews.removeAllViews(R.id.n2);
        int decorId = BabyTheme.getDecorLayoutId(data.decorType);
        if(decorId > 0)
        {
            // The decoration goes in as a nested RemoteViews, which the host inflates inside n2.
            remoteViews.addView(R.id.n2, new RemoteViews(context.getPackageName(), decorId));
        }
 
        return remoteViews;
    }
}
