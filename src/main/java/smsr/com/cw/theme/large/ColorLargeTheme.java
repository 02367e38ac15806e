/*
 * Renders a countdown widget over a background image loaded with Picasso and recolors its text to
 * match that image. fillLayout draws all texts and tints the overlay with the colors it is given.
 * createView calls fillLayout once with resource colors, then starts an asynchronous load whose
 * BitmapLoadedHandler sets the image, derives a ColorScheme with DominantColorCalculator and calls
 * fillLayout again. createRemoteViews instead loads the image synchronously through
 * loadBackgroundBitmap, derives the same colors and pushes everything into a RemoteViews by id.
 * Both paths share the Picasso instance and corner transformation kept in fields.
 */
package smsr.com.cw.theme.large;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.squareup.picasso.Transformation;

import smsr.com.cw.CdwApp;
import smsr.com.cw.ErrorReporter;
import smsr.com.cw.R;
import smsr.com.cw.color.ColorScheme;
import smsr.com.cw.color.DominantColorCalculator;
import smsr.com.cw.theme.BaseTheme;
import smsr.com.cw.theme.ColorTheme;
import smsr.com.cw.util.AndroidUtils;
import smsr.com.cw.util.CountDownData;
import smsr.com.cw.util.TransformationBuilderCorner;

public class ColorLargeTheme extends BaseTheme {
    /**
     * The same layout id backs both createView and createRemoteViews, so all ids referenced here
     * must exist in it.
     */
    private static final int layoutId = R.layout.widget_color_large;
    private Picasso picasso;
    /**
     * The same corner transformation is applied to the asynchronous, synchronous and fallback
     * loads, so each background has identical corners.
     */
    private Transformation cornerTransform;

    public ColorLargeTheme(int appWidgetId, CountDownData o) {
        super(appWidgetId, o);

        picasso = CdwApp.getPicasso();
        cornerTransform = TransformationBuilderCorner.create();
        // Set false because this theme's background comes from a loaded image, unlike the themes
        // that set it to true.
        staticBackground = false;
    }

    /**
     * Draws the countdown texts into the layout and applies the filter color
     */
    private void fillLayout(RelativeLayout layout, int fontSize, int normalColor, int timeColor, int titleColor, int filterColor) {
        // The application context is used instead of a caller context because BitmapLoadedHandler
        // calls this method later and has none of its own.
        Context c = CdwApp.getAppContext();

        ImageView image = (ImageView) layout.findViewById(R.id.overlay);
        // The overlay is tinted on every call, so the second pass after the image loads replaces
        // the default dark tint with the derived overlay color.
        ColorTheme.applyColorFilter(image, filterColor);
        ImageView imageDays = (ImageView) layout.findViewById(R.id.days);
        if (imageDays != null) {
            Bitmap days = ColorTheme.createTimeBitmap(c, getDaysText(), fontSize, timeColor);
            imageDays.setImageBitmap(days);
        }
        ImageView imageLabel1 = (ImageView) layout.findViewById(R.id.days_label);
        if (imageLabel1 != null) {
            Bitmap daysLabel = ColorTheme.createLabelBitmap(c, c.getString(R.string.days), 10, normalColor);
            imageLabel1.setImageBitmap(daysLabel);
        }
        ImageView imageMinutes = (ImageView) layout.findViewById(R.id.minutes);

        if (imageMinutes != null) {
            // The colon goes on the side facing the previous number, so 5 minutes draws ":05"
            // left-to-right and "05:" in a right-to-left locale.
            Bitmap minutes = !AndroidUtils.isRtl(c) ?
                    ColorTheme.createTimeBitmap(c, String.format(":%02d", Math.abs(data.minutes)), fontSize, timeColor) :
                    ColorTheme.createTimeBitmap(c, String.format("%02d:", Math.abs(data.minutes)), fontSize, timeColor);
            imageMinutes.setImageBitmap(minutes);
        }
        ImageView imageLabel2 = (ImageView) layout.findViewById(R.id.minutes_label);
        if (imageLabel2 != null) {
            Bitmap minutesLabel = ColorTheme.createLabelBitmap(c, c.getString(R.string.minutes), 10, normalColor);
            imageLabel2.setImageBitmap(minutesLabel);
        }

        ImageView imageSeconds = (ImageView) layout.findViewById(R.id.seconds);
        if (imageSeconds != null) {
            Bitmap seconds = !AndroidUtils.isRtl(c) ?
                    ColorTheme.createTimeBitmap(c, String.format(":%02d", Math.abs(data.seconds)), fontSize, timeColor) :
                    ColorTheme.createTimeBitmap(c, String.format("%02d:", Math.abs(data.seconds)), fontSize, timeColor);
            imageSeconds.setImageBitmap(seconds);
        }
        ImageView imageLabel3 = (ImageView) layout.findViewById(R.id.seconds_label);
        if (imageLabel3 != null) {
            Bitmap sLabel = ColorTheme.createLabelBitmap(c, c.getString(R.string.seconds), 10, normalColor);
            imageLabel3.setImageBitmap(sLabel);
        }
        ImageView imageTitle = (ImageView) layout.findViewById(R.id.title);
        // An empty title leaves the title view untouched.
        if (data.title.length() > 0 && imageTitle != null) {

            Bitmap title = ColorTheme.createTitleBitmap(c, data.title, 18, titleColor);
            imageTitle.setImageBitmap(title);
        }
    }

    @Override
    public View createView(Context context, LayoutInflater inflater) {
        View layout = inflater.inflate(layoutId, null, false);
        // Starts at 28, becomes 25 for four or more day digits and 22 for five or more, so "123"
        // gives 28, "1234" gives 25 and "12345" gives 22.
        int fontSize = 28;
        String days = getDaysText();
        if (days.length() > 3)
            fontSize = 25;
        if (days.length() > 4)
            fontSize -= 3;

        int normalColorId = context.getResources().getColor(ColorTheme.labelColorRes);
        int timeColorId = context.getResources().getColor(ColorTheme.numberColorRes);
        int titleColorId = context.getResources().getColor(ColorTheme.titleColorRes);
        // The default overlay is black at alpha 0x99 (153 of 255, about 60%) and is used until an
        // image's colors are known.
        int filterColor = Color.argb(0x99, 0, 0, 0);

        // The first pass uses resource colors so the texts show before the background arrives; the
        // handler redraws them later.
        fillLayout((RelativeLayout) layout, fontSize, normalColorId, timeColorId, titleColorId, filterColor);

        // Picasso holds Target instances only weakly, so the layout keeps a reference to this
        // handler; otherwise it could be collected before the image arrives.
        BitmapLoadedHandler handler = new BitmapLoadedHandler((RelativeLayout) layout, fontSize);
        layout.setTag(R.id.background, handler);

        // Picasso delivers the result to the handler's onBitmapLoaded on success; while loading,
        // the layout keeps the first-pass drawing.
        picasso.load(data.imagePath)
                .placeholder(context.getResources().getDrawable(R.drawable.default_background))
                .transform(cornerTransform)
                .into(handler);

        return layout;
    }

    @Override
    public RemoteViews createRemoteViews(Context c, LayoutInflater inflater) {
        RemoteViews remoteViews = new RemoteViews(c.getPackageName(), layoutId);

        String days = getDaysText();

        // Same size rule as createView: 28, then 25 for more than three digits, then 22 for more
        // than four.
        int fontSize = 28;
        if (days.length() > 3)
            fontSize = 25;
        if (days.length() > 4)
            fontSize -= 3;

        int normalColorId = c.getResources().getColor(ColorTheme.labelColorRes);
        int timeColorId = c.getResources().getColor(ColorTheme.numberColorRes);
        int titleColorId = c.getResources().getColor(ColorTheme.titleColorRes);
        int foregroundColor = Color.argb(0x99, 0, 0, 0);

        // Picasso's get() blocks the calling thread, so this method has to run off the main
        // thread; the result is null when both the image and the fallback fail.
        Bitmap bitmap = loadBackgroundBitmap(c);

        // With no bitmap the background is not set and the resource colors and default overlay are
        // kept.
        if (bitmap != null) {
            remoteViews.setImageViewBitmap(R.id.background, bitmap);
            try {
                DominantColorCalculator colorCalculator = new DominantColorCalculator(bitmap);
                ColorScheme colorScheme = colorCalculator.getColorScheme();
                foregroundColor = colorScheme.overlayColor;
                titleColorId = colorScheme.titleColor;
                timeColorId = colorScheme.numberColor;
                // The label color is the number color with its alpha replaced by 0xCC (about 80%),
                // so 0xFF336699 becomes 0xCC336699.
                normalColorId = Color.argb(0xCC, Color.red(colorScheme.numberColor), Color.green(colorScheme.numberColor), Color.blue(colorScheme.numberColor));
            } catch (Exception e) {
                // Any failure while deriving the scheme is logged and reported, and the defaults
                // stay in place for every color not yet replaced.
                Log.e("ColorLargeTheme", "", e);
                ErrorReporter.report(e);
            }
        }

        // RemoteViews cannot hold a ColorFilter object, so the overlay ImageView's
        // setColorFilter(int) is called by name with the chosen color.
        remoteViews.setInt(R.id.overlay, "setColorFilter", foregroundColor);

        Bitmap imageDays = ColorTheme.createTimeBitmap(c, days, fontSize, timeColorId);
        remoteViews.setImageViewBitmap(R.id.days, imageDays);
        // The numbers and labels are images, so each gets a content description with its text for
        // accessibility services.
        setContentDescription(remoteViews, R.id.days, days);


        String labelString = c.getString(R.string.days);
        Bitmap imageLabel1 = ColorTheme.createLabelBitmap(c, labelString, 10, normalColorId);
        remoteViews.setImageViewBitmap(R.id.days_label, imageLabel1);
        setContentDescription(remoteViews, R.id.days_label, labelString);

        Bitmap imageMinutes = !AndroidUtils.isRtl(c) ?
                ColorTheme.createTimeBitmap(c, String.format(":%02d", Math.abs(data.minutes)), fontSize, timeColorId) :
                ColorTheme.createTimeBitmap(c, String.format("%02d:", Math.abs(data.minutes)), fontSize, timeColorId);

        remoteViews.setImageViewBitmap(R.id.minutes, imageMinutes);
        // The description is the bare number while the image shows the padded, colon-marked form,
        // so 5 is described as "5" but drawn as ":05".
        setContentDescription(remoteViews, R.id.minutes, String.valueOf(Math.abs(data.minutes)));

        labelString = c.getString(R.string.minutes);
        Bitmap imageLabel2 = ColorTheme.createLabelBitmap(c, labelString, 10, normalColorId);
        remoteViews.setImageViewBitmap(R.id.minutes_label, imageLabel2);
        setContentDescription(remoteViews, R.id.minutes_label, labelString);

        Bitmap imageSeconds = !AndroidUtils.isRtl(c) ?
                ColorTheme.createTimeBitmap(c, String.format(":%02d", Math.abs(data.seconds)), fontSize, timeColorId) :
                ColorTheme.createTimeBitmap(c, String.format("%02d:", Math.abs(data.seconds)), fontSize, timeColorId);

        remoteViews.setImageViewBitmap(R.id.seconds, imageSeconds);
        setContentDescription(remoteViews, R.id.seconds, String.valueOf(Math.abs(data.seconds)));

        labelString = c.getString(R.string.seconds);
        Bitmap imageLabel3 = ColorTheme.createLabelBitmap(c, labelString, 10, normalColorId);
        remoteViews.setImageViewBitmap(R.id.seconds_label, imageLabel3);
        setContentDescription(remoteViews, R.id.seconds_label, labelString);

        String title = data.title;
        if (title != null && title.length() > 0) {
            Bitmap ai = ColorTheme.createTitleBitmap(c, data.title, 18, titleColorId);
            remoteViews.setImageViewBitmap(R.id.title, ai);
            setContentDescription(remoteViews, R.id.title, data.title);
        } else {
            // An empty title slot is filled with the empty_title drawable, so an older title image
            // does not remain.
            remoteViews.setImageViewResource(R.id.title, R.drawable.empty_title);
        }
        return remoteViews;
    }

    /**
     * Called by Picasso once the background bitmap is downloaded
     */
    public class BitmapLoadedHandler implements Target {
        /**
         * The handler is an inner class, so fillLayout still reads the outer theme's data; it
         * keeps the layout to redraw into once the image arrives.
         */
        private RelativeLayout layout;
        private int textSize;

        public BitmapLoadedHandler(RelativeLayout rtl, int t) {
            layout = rtl;
            textSize = t;
        }

        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
            // The background is set first, and then the same bitmap is used to derive the colors
            // for the redraw.
            ImageView imageView = (ImageView) layout.findViewById(R.id.background);
            imageView.setImageBitmap(bitmap);
            Context c = CdwApp.getAppContext();

            int normalColorId = c.getResources().getColor(ColorTheme.labelColorRes);
            int timeColorId = c.getResources().getColor(ColorTheme.numberColorRes);
            int titleColorId = c.getResources().getColor(ColorTheme.titleColorRes);
            // The defaults match createView's first pass, so a failed color calculation redraws
            // with the same colors as before.
            int foregroundColor = Color.argb(0x99, 0, 0, 0);

            try {
                DominantColorCalculator dominantColorCalculator = new DominantColorCalculator(bitmap);
                ColorScheme colorScheme = dominantColorCalculator.getColorScheme();

                titleColorId = colorScheme.titleColor;
                timeColorId = colorScheme.numberColor;
                normalColorId = Color.argb(0xCC, Color.red(colorScheme.numberColor), Color.green(colorScheme.numberColor), Color.blue(colorScheme.numberColor));
                foregroundColor = colorScheme.overlayColor;
            } catch (Exception e) {
                Log.e("ColorLargeTheme", "", e);
                ErrorReporter.report(e);
            }

            // A second full redraw with the derived colors and the original text size replaces the
            // first-pass bitmaps and overlay tint.
            fillLayout((RelativeLayout) layout, textSize, normalColorId, timeColorId, titleColorId, foregroundColor);
        }

        /**
         * Neither callback below changes the layout, so after a failed load the first-pass drawing
         * from createView stays.
         */
        @Override
        public void onBitmapFailed(Exception e, Drawable drawable) {

        }

        @Override
        public void onPrepareLoad(Drawable drawable) {

        }
    }

    /**
     * Loads the background image synchronously, falling back to the default drawable
     */
    private Bitmap loadBackgroundBitmap(Context c) {
        // Remains null if both the requested image and the bundled default fail to load.
        Bitmap bitmap = null;
        try {
            bitmap = picasso
                    .load(data.imagePath)
                    .placeholder(c.getResources().getDrawable(R.drawable.default_background))
                    .transform(cornerTransform)
                    .get();

        } catch (Exception e) {
            Log.e("ColorLargeTheme", "Failed to load image", e);
            try {
                // Builds an android.resource URI from the default_background entry name so the
                // bundled drawable goes through Picasso and gets the same corner transformation as
                // a loaded image.
                String lr = "android.resource://smsr.com.cw/drawable/" + c.getResources().getResourceEntryName(R.drawable.default_background);
                bitmap = picasso
                        .load(lr)
                        .transform(cornerTransform)
                        .get();
            } catch (Exception ex) {
                Log.e("ColorLargeTheme", "Reload - image failed to load ", ex);
            }
        }
        return bitmap;
    }
}
