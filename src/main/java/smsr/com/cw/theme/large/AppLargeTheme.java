/*
 * Draws one countdown as a large widget in two forms: an inflated View from createView and a
 * RemoteViews for the home-screen widget from createRemoteViews. Both methods fill the same
 * layout. The day count, hours, minutes, their labels and the caption are each drawn as bitmaps by
 * AppTheme helpers and set into image views by id. The background comes from data.imageUrl through
 * the shared Picasso instance and the transformation built in the constructor. createView loads it
 * into the view asynchronously, while createRemoteViews fetches a finished bitmap through
 * loadBackgroundBitmap, falling back to the bundled drawable v2.
 */
package smsr.com.cw.theme.large;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import smsr.com.cw.CdwApp;
import smsr.com.cw.R;
import smsr.com.cw.theme.AppTheme;
import smsr.com.cw.theme.BaseTheme;
import smsr.com.cw.util.AndroidUtils;
import smsr.com.cw.util.CountDownData;
import smsr.com.cw.util.TransformationBuilderCorner;

public class AppLargeTheme extends BaseTheme
{
    /**
     * Both createView and createRemoteViews use this one layout, so every id they look up or set
     * must exist in it.
     */
    private static final int layoutId = R.layout.f;

    /**
     * Taken from CdwApp once per theme object and used for every background load, in both the
     * synchronous and the asynchronous path.
     */
    private Picasso picasso;

    /**
     * Applied to the remote image, to the fallback drawable and to the live view's image alike, so
     * all three come out shaped the same way.
     */
    private Transformation transformation;

    public AppLargeTheme(int appWidgetId, CountDownData data)
    {
        super(appWidgetId, data);

        // Inherited flag that each theme sets in its constructor; this theme sets it false, while
        // the other three large themes here set it true.
        isDarkBackground = false;

        picasso = CdwApp.getPicasso();
        transformation = TransformationBuilderCorner.create();
    }

    /**
     * Returns a ready bitmap for the RemoteViews background, or null when both the remote image
     * and the bundled fallback fail to load.
     */
    private Bitmap loadBackgroundBitmap(Context context)
    {
        Bitmap bitmap = null;
        try
        {
            // Picasso's get() runs the request on the calling thread and blocks until the image is
            // decoded or an exception is thrown.
            bitmap = picasso.load(data.imageUrl).placeholder(context.getResources().getDrawable(R.drawable.v2)).transform(transformation).get();
        }
        catch (Exception e)
        {
            Log.e("AppLargeTheme", "Failed to load image", e);

            // fall back to the bundled default image
            try
            {
                // Builds an android.resource URI from the fixed package name and the entry name of
                // drawable v2, so Picasso loads the bundled image through the same request path
                // and transformation.
                String uri = "android.resource://smsr.com.cw/drawable/"
                        + context.getResources().getResourceEntryName(R.drawable.v2);
                bitmap = picasso.load(uri).transform(transformation).get();
            }
            catch (Exception ex)
            {
                Log.e("AppLargeTheme", "Reload - image failed to load ", ex);
            }
        }

        // Null only when both attempts threw; both failures are logged, and the caller must check
        // for null.
        return bitmap;
    }

    @Override
    public View createView(Context context, LayoutInflater layoutInflater)
    {
        // Inflated with no parent, so the returned view is not attached anywhere and the caller
        // decides where it goes.
        ViewGroup smallView = (RelativeLayout) layoutInflater.inflate(layoutId, null, false);

        String eventTitle = getDaysText();

        // Shrinks the font as the day text grows: length 3 gives 28, length 4 gives 25, and length
        // 5 or more gives 25 - 3 = 22. The hour and minute numbers reuse this size.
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

        ImageView imageView = (ImageView) smallView.findViewById(R.id.M2);
        // into() loads asynchronously, showing drawable v2 until the transformed image arrives, so
        // this method returns before the background is ready.
        picasso.load(data.imageUrl).placeholder(context.getResources().getDrawable(R.drawable.v2)).transform(transformation)
        .into(imageView);

        imageView = (ImageView) smallView.findViewById(R.id.W);
        if (imageView != null)
        {
            Bitmap bitmap = AppTheme.createNumberBitmap(context, eventTitle, fontSize);
            imageView.setImageBitmap(bitmap);
        }

        imageView = (ImageView) smallView.findViewById(R.id.X);
        if (imageView != null)
        {
            String dayLabel = context.getString(R.string.J);
            Bitmap bitmap = AppTheme.createLabelBitmap(context, dayLabel, 10);
            imageView.setImageBitmap(bitmap);
        }

        imageView = (ImageView) smallView.findViewById(R.id.f1);
        if (imageView != null)
        {
            Bitmap bitmap = null;
            boolean is24HourFormat = AndroidUtils.is24HourFormat(context);
            // The colon moves with the clock setting: hours = 5 renders as ":05" in 12-hour mode
            // and "05:" in 24-hour mode. Math.abs drops a sign, so -5 also renders as 05.
            if (!is24HourFormat)
            {
                bitmap = AppTheme.createNumberBitmap(context, String.format(":%02d", Math.abs(data.hours)), fontSize);
            }
            else
            {
                bitmap = AppTheme.createNumberBitmap(context, String.format("%02d:", Math.abs(data.hours)), fontSize);
            }
            imageView.setImageBitmap(bitmap);
        }

        imageView = (ImageView) smallView.findViewById(R.id.g1);
        if (imageView != null)
        {
            String hourLabel = context.getString(R.string.d0);
            Bitmap bitmap = AppTheme.createLabelBitmap(context, hourLabel, 10);
            imageView.setImageBitmap(bitmap);
        }

        imageView = (ImageView) smallView.findViewById(R.id.z1);
        if (imageView != null)
        {
            Bitmap bitmap = null;
            boolean is24HourFormat = AndroidUtils.is24HourFormat(context);
            if (!is24HourFormat)
            {
                bitmap = AppTheme.createNumberBitmap(context, String.format(":%02d", Math.abs(data.minutes)), fontSize);
            }
            else
            {
                bitmap = AppTheme.createNumberBitmap(context, String.format("%02d:", Math.abs(data.minutes)), fontSize);
            }
            imageView.setImageBitmap(bitmap);
        }

        imageView = (ImageView) smallView.findViewById(R.id.A1);
        if (imageView != null)
        {
            String minuteLabel = context.getString(R.string.j0);
            Bitmap bitmap = AppTheme.createLabelBitmap(context, minuteLabel, 10);
            imageView.setImageBitmap(bitmap);
        }

        imageView = (ImageView) smallView.findViewById(R.id.C);
        // A caption bitmap is drawn only for non-empty text; otherwise view C keeps whatever the
        // layout gives it.
        if (data.caption.length() > 0)
        {
            if (imageView != null)
            {
                Bitmap bitmap = AppTheme.createCaptionBitmap(context, data.caption, 18);
                imageView.setImageBitmap(bitmap);
            }
        }

        return smallView;
    }

    @Override
    public RemoteViews createRemoteViews(Context context, LayoutInflater layoutInflater)
    {
        // RemoteViews records set actions by view id instead of holding views, so each value below
        // is set by id on the layout the widget host inflates.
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
        
        Bitmap bitmap = AppTheme.createNumberBitmap(context, eventTitle, fontSize);
        remoteViews.setImageViewBitmap(R.id.W, bitmap);
        // Each bitmap is paired with the text it shows through the inherited
        // setContentDescription.
        setContentDescription(remoteViews, R.id.W, eventTitle);

        String dayLabel = context.getString(R.string.J);
        bitmap = AppTheme.createLabelBitmap(context, dayLabel, 10);
        remoteViews.setImageViewBitmap(R.id.X, bitmap);
        setContentDescription(remoteViews, R.id.X, dayLabel);

        bitmap = null;
        boolean is24HourFormat = AndroidUtils.is24HourFormat(context);
        if (!is24HourFormat)
        {
            bitmap = AppTheme.createNumberBitmap(context, String.format(":%02d", Math.abs(data.hours)), fontSize);
        }
        else
        {
            bitmap = AppTheme.createNumberBitmap(context, String.format("%02d:", Math.abs(data.hours)), fontSize);
        }
        remoteViews.setImageViewBitmap(R.id.f1, bitmap);
        // The description uses the bare number, for example "5" rather than ":05" or "05:".
        setContentDescription(remoteViews, R.id.f1, String.valueOf(Math.abs(data.hours)));

        String hourLabel = context.getString(R.string.d0);
        bitmap = AppTheme.createLabelBitmap(context, hourLabel, 10);
        remoteViews.setImageViewBitmap(R.id.g1, bitmap);
        setContentDescription(remoteViews, R.id.g1, hourLabel);

        bitmap = null;
        is24HourFormat = AndroidUtils.is24HourFormat(context);
        if (!is24HourFormat)
        {
            bitmap = AppTheme.createNumberBitmap(context, String.format(":%02d", Math.abs(data.minutes)), fontSize);
        }
        else
        {
            bitmap = AppTheme.createNumberBitmap(context, String.format("%02d:", Math.abs(data.minutes)), fontSize);
        }
        remoteViews.setImageViewBitmap(R.id.z1, bitmap);
        setContentDescription(remoteViews, R.id.z1, String.valueOf(Math.abs(data.minutes)));

        String minuteLabel = context.getString(R.string.j0);
        bitmap = AppTheme.createLabelBitmap(context, minuteLabel, 10);
        remoteViews.setImageViewBitmap(R.id.A1, bitmap);
        setContentDescription(remoteViews, R.id.A1, minuteLabel);

        String caption = data.caption;
        // Unlike createView, a null caption is handled here. The else branch sets drawable G8 on
        // C, so the caption view always gets an explicit image.
        if (caption != null && caption.length() > 0)
        {
            bitmap = AppTheme.createCaptionBitmap(context, data.caption, 18);
            remoteViews.setImageViewBitmap(R.id.C, bitmap);
            setContentDescription(remoteViews, R.id.C, data.caption);
        }
        else
        {
            remoteViews.setImageViewResource(R.id.C, R.drawable.G8);
        }
        
        // Fetched last, after all text bitmaps are set. This call blocks while the image loads.
        bitmap = loadBackgroundBitmap(context);
        // If both loads failed, no action is recorded for M2, so it shows whatever the layout
        // defines.
        if (bitmap != null)
        {
            remoteViews.setImageViewBitmap(R.id.M2, bitmap);
        }

        return remoteViews;
    }
}
