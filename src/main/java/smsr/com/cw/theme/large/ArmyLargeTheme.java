/*
 * Draws one countdown as a large widget in the army style, both as an inflated View from
 * createView and as RemoteViews from createRemoteViews, using the same layout for both. Numbers
 * come from ArmyTheme.createNumberBitmap at a fixed size of 26. The day, hour and minute labels
 * and the caption come from ArmyTheme.createTextBitmap, which takes a text size and a glow size.
 * Unlike the App theme, no background image is loaded and no content descriptions are set.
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
import smsr.com.cw.theme.ArmyTheme;
import smsr.com.cw.theme.BaseTheme;
import smsr.com.cw.util.AndroidUtils;
import smsr.com.cw.util.CountDownData;

public class ArmyLargeTheme extends BaseTheme
{
    /**
     * Shared by both render methods, so the ids they touch must all exist in this layout.
     */
    private static final int layoutId = R.layout.l;

    public ArmyLargeTheme(int appWidget, CountDownData data)
    {
        super(appWidget, data);

        // Inherited flag; this theme marks its background as dark.
        isDarkBackground = true;
    }

    @Override
    public View createView(Context context, LayoutInflater layoutInflater)
    {
        // Inflated without a parent, so the returned view is detached.
        ViewGroup smallView = (RelativeLayout) layoutInflater.inflate(layoutId, null, false);

        ImageView imageView = (ImageView) smallView.findViewById(R.id.W);
        if (imageView != null)
        {
            // Fixed at 26 whatever the length of the day text; no length-based shrinking is
            // applied here.
            int titleFontSize = 26;
            Bitmap bitmap = ArmyTheme.createNumberBitmap(context, getDaysText(), titleFontSize);
            imageView.setImageBitmap(bitmap);
        }

        imageView = (ImageView) smallView.findViewById(R.id.X);
        if (imageView != null)
        {
            // Labels pass two sizes to createTextBitmap: 6 for the text and 8 for the glow.
            int fontSize = 6;
            int glowFontSize = 8;
            String dayLabel = context.getString(R.string.J);
            Bitmap bitmap = ArmyTheme.createTextBitmap(context, dayLabel, fontSize, glowFontSize);
            imageView.setImageBitmap(bitmap);
        }
        imageView = (ImageView) smallView.findViewById(R.id.f1);
        if (imageView != null)
        {
            Bitmap bitmap = null;
            boolean is24HourFormat = AndroidUtils.is24HourFormat(context);
            // Both branches use size 26 and differ only in where the colon goes: minutes = 7
            // renders as ":07" for 12-hour and "07:" for 24-hour. Math.abs prints a negative value
            // without its sign.
            if (!is24HourFormat)
            {
                int fontSize = 26;
                bitmap = ArmyTheme.createNumberBitmap(context, String.format(":%02d", Math.abs(data.hours)), fontSize);
            }
            else
            {
                int fontSize = 26;
                bitmap = ArmyTheme.createNumberBitmap(context, String.format("%02d:", Math.abs(data.hours)), fontSize);
            }
            imageView.setImageBitmap(bitmap);
        }

        imageView = (ImageView) smallView.findViewById(R.id.g1);
        if (imageView != null)
        {
            int fontSize = 6;
            int glowFontSize = 8;
            String hourLabel = context.getString(R.string.d0);
            Bitmap bitmap = ArmyTheme.createTextBitmap(context, hourLabel, fontSize, glowFontSize);
            imageView.setImageBitmap(bitmap);
        }
        
        imageView = (ImageView) smallView.findViewById(R.id.z1);
        if (imageView != null)
        {
            Bitmap bitmap = null;
            boolean is24HourFormat = AndroidUtils.is24HourFormat(context);
            if (!is24HourFormat)
            {
                int fontSize = 26;
                bitmap = ArmyTheme.createNumberBitmap(context, String.format(":%02d", Math.abs(data.minutes)), fontSize);
            }
            else
            {
                int fontSize = 26;
                bitmap = ArmyTheme.createNumberBitmap(context, String.format("%02d:", Math.abs(data.minutes)), fontSize);
            }
            imageView.setImageBitmap(bitmap);
        }

        imageView = (ImageView) smallView.findViewById(R.id.A1);
        if (imageView != null)
        {
            int fontSize = 6;
            int glowFontSize = 8;
            String minuteLabel = context.getString(R.string.j0);
            Bitmap bitmap = ArmyTheme.createTextBitmap(context, minuteLabel, fontSize, glowFontSize);
            imageView.setImageBitmap(bitmap);
        }

        imageView = (ImageView) smallView.findViewById(R.id.C);
        // A non-empty caption is drawn with text and glow both at 12.
        if (data.caption.length() > 0)
        {
            if (imageView != null)
            {
                int fontSize = 12;
                int glowFontSize = 12;
                Bitmap bitmap = ArmyTheme.createTextBitmap(context, data.caption, fontSize, glowFontSize);
                imageView.setImageBitmap(bitmap);
            }
        }
        else
        {
            // An empty caption ends with C set to GONE, so the view takes no space in the layout.
            // Both calls run on the same view, and the last one, GONE, is the state that sticks.
            if (imageView != null)
            {
                imageView.setVisibility(View.INVISIBLE);
                imageView.setVisibility(View.GONE);
            }
        }

        return smallView;
    }

    @Override
    public RemoteViews createRemoteViews(Context context, LayoutInflater layoutInflater)
    {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), layoutId);

        // The methods below reuse fontSize and glowFontSize for each element, so each value must
        // be set again right before its createTextBitmap or createNumberBitmap call.
        int titleFontSize = 26;

        Bitmap bitmap = ArmyTheme.createNumberBitmap(context, getDaysText(), titleFontSize);
        remoteViews.setImageViewBitmap(R.id.W, bitmap);

        int fontSize = 6;
        int glowFontSize = 8;
        String dayLabel = context.getString(R.string.J);
        bitmap = ArmyTheme.createTextBitmap(context, dayLabel, fontSize, glowFontSize);
        remoteViews.setImageViewBitmap(R.id.X, bitmap);

        // Cleared before the branch, so the bitmap set on f1 is always the one drawn for hours.
        bitmap = null;
        boolean is24HourFormat = AndroidUtils.is24HourFormat(context);
        if (!is24HourFormat)
        {
            fontSize = 26;
            bitmap = ArmyTheme.createNumberBitmap(context, String.format(":%02d", Math.abs(data.hours)), fontSize);
        }
        else
        {
            fontSize = 26;
            bitmap = ArmyTheme.createNumberBitmap(context, String.format("%02d:", Math.abs(data.hours)), fontSize);
        }
        remoteViews.setImageViewBitmap(R.id.f1, bitmap);

        fontSize = 6;
        glowFontSize = 8;
        String hourLabel = context.getString(R.string.d0);
        bitmap = ArmyTheme.createTextBitmap(context, hourLabel, fontSize, glowFontSize);
        remoteViews.setImageViewBitmap(R.id.g1, bitmap);

        bitmap = null;
        // Reads the 24-hour setting again for the minutes, so a change between the two reads can
        // format hours and minutes differently.
        is24HourFormat = AndroidUtils.is24HourFormat(context);
        if (!is24HourFormat)
        {
            fontSize = 26;
            bitmap = ArmyTheme.createNumberBitmap(context, String.format(":%02d", Math.abs(data.minutes)), fontSize);
        }
        else
        {
            fontSize = 26;
            bitmap = ArmyTheme.createNumberBitmap(context, String.format("%02d:", Math.abs(data.minutes)), fontSize);
        }
        remoteViews.setImageViewBitmap(R.id.z1, bitmap);

        // Restores the label sizes after the minute number used 26; without this, the minute label
        // would be drawn at number size.
        fontSize = 6;
        glowFontSize = 8;
        String minuteLabel = context.getString(R.string.j0);
        bitmap = ArmyTheme.createTextBitmap(context, minuteLabel, fontSize, glowFontSize);
        remoteViews.setImageViewBitmap(R.id.A1, bitmap);

        String caption = data.caption;
        // A null or empty caption sets drawable G8 on C, so the caption view always gets an
        // explicit image.
        if (caption != null && caption.length() > 0)
        {
            fontSize = 12;
            glowFontSize = 12;
            bitmap = ArmyTheme.createTextBitmap(context, data.caption, fontSize, glowFontSize);
            remoteViews.setImageViewBitmap(R.id.C, bitmap);
        }
        else
        {
            remoteViews.setImageViewResource(R.id.C, R.drawable.G8);
        }
        
        return remoteViews;
    }
}
