/*
 * Renders a small widget whose text and overlay colors adapt to its background image. Once the
 * image loads, DominantColorCalculator derives a ColorScheme whose overlay, number and title
 * colors replace the theme defaults, and the label color becomes the number color at alpha 0xcc.
 * createView draws the defaults at once; BitmapLoadedHandler then receives the image
 * asynchronously and redraws through applyColorScheme. createRemoteViews instead loads the image
 * synchronously and computes the scheme inline before drawing. Any failure during color extraction
 * is logged and reported, and the defaults stay.
 */
package smsr.com.cw.theme.small;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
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
import smsr.com.cw.util.CountDownData;
import smsr.com.cw.util.TransformationBuilderCorner;
import smsr.com.cw.util.WidgetUtils;

/*
Loads a background image, uses it with darkener overlay matrix and text contrast colors.
 */
public class ColorSmallTheme extends BaseTheme {
    private static final int layoutId = R.layout.Q;
    /**
     * The app-wide instance from CdwApp, assigned in the constructor.
     */
    private Picasso picasso;
    private Transformation transformation = TransformationBuilderCorner.create();

    public ColorSmallTheme(int wId, CountDownData cdd) {
        super(wId, cdd);
        // Set false, as in AppSmallTheme, which also draws a loaded background.
        this.staticContent = false;
        picasso = CdwApp.getPicasso();
    }

    /*
    Picasso callback for the background image; computes a color scheme
    from the loaded bitmap and applies it.
     */
    public class BitmapLoadedHandler implements Target {

        /**
         * The inflated preview layout; every update triggered by the load is applied to its
         * children.
         */
        private RelativeLayout rl;

        public BitmapLoadedHandler(RelativeLayout rl) {
            this.rl = rl;
        }

        /**
         * Runs when Picasso delivers the transformed bitmap. It shows the bitmap in M2, then
         * redraws all text and the overlay with the derived colors.
         */
        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            ((ImageView) rl.findViewById(R.id.M2)).setImageBitmap(bitmap);

            // Analyze bitmap for colors
            Context context = CdwApp.getInstance();
            int labelColor = context.getResources().getColor(ColorTheme.labelColorRes);
            int appNameColor = context.getResources().getColor(ColorTheme.numberColorRes);
            int titleColor = context.getResources().getColor(ColorTheme.titleColorRes);
            // The default overlay is black at alpha 0x99, which is 153 of 255, or about 60 percent
            // opacity.
            int backgroundColor = Color.argb(0x99, 0, 0, 0);
            try {
                // Extract colors from background image
                DominantColorCalculator dc = new DominantColorCalculator(bitmap);
                ColorScheme colorScheme = dc.getColorScheme();
                // Apply colors to theme
                titleColor = colorScheme.titleColor;
                appNameColor = colorScheme.numberColor;
                // The number color with its alpha forced to 0xcc (204 of 255); for example,
                // 0xFF336699 becomes 0xCC336699.
                labelColor = Color.argb(0xcc, Color.red(appNameColor), Color.green(colorScheme.numberColor),
                        Color.blue(colorScheme.numberColor));
                backgroundColor = colorScheme.overlayColor;
            } catch (Exception e) {
                Log.e("ColorSmallTheme", "", e);
                ErrorReporter.report(e);
            }
            applyColorScheme(rl, labelColor, appNameColor, titleColor, backgroundColor);
        }

        @Override
        public void onBitmapFailed(Exception e, Drawable errorDrawable) {
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
        }
    }

    /**
     * A blocking load with Picasso get(), which must not run on the main thread. On failure it
     * retries once with the bundled v2 drawable through an android.resource URI, keeping the
     * corner transformation. It returns null if both attempts fail.
     */
    private Bitmap loadBackgroundImage(Context context) {
        // Load image, apply corner transformation
        Bitmap bmpImg = null;
        try {
            bmpImg = picasso.load(data.imageUrl)
                    .placeholder(context.getResources().getDrawable(R.drawable.v2))
                    .transform(transformation).get();
        } catch (Exception e) {
            Log.e("ColorSmallTheme", "Failed to load image", e);
            try {
                // Fall back to the bundled placeholder image
                String fallbackUri = "android.resource://smsr.com.cw/drawable/"
                        + context.getResources().getResourceEntryName(R.drawable.v2);
                bmpImg = picasso.load(fallbackUri)
                        .transform(transformation).get();
            } catch (Exception e1) {
                Log.e("ColorSmallTheme", "Reload - image failed to load ", e1);
            }
        }
        return bmpImg;
    }

    /*
    Applies the 4 color scheme to the widget:
    overlay matrix - for 'darkener' filter to aid with text contrast
    big numbers text color
    small text (label / detail) colors
     */
    private void applyColorScheme(RelativeLayout rl, int labelColor, int appNameColor,
                                  int titleColor, int backgroundColor) {
        // Uses the application instance as the Context, since the method is also called from the
        // handler, which has no Context of its own.
        CdwApp context = CdwApp.getInstance();

        // With a title the sign is kept; without one it is dropped. For example, -12 days gives
        // "-12" with a title and "12" without.
        String timeStr = (!TextUtils.isEmpty(data.title)) ? String.format("%02d", data.days) : String.format("%02d", Math.abs(data.days));

        // Change matrix filter to the given one
        ColorTheme.applyColorFilter((ImageView) rl.findViewById(R.id.p), backgroundColor);

        // Set day count text and user defined text
        ImageView iv = (ImageView) rl.findViewById(R.id.W);
        if (iv != null)
            iv.setImageBitmap(ColorTheme.createNumberBitmap(context, timeStr, 28, appNameColor));

        iv = (ImageView) rl.findViewById(R.id.C);
        if (!TextUtils.isEmpty(data.title)) {
            if (iv != null)
                iv.setImageBitmap(ColorTheme.createTitleBitmap(context, data.title, 12, titleColor));
        } else {
            if (iv != null)
                iv.setImageBitmap(ColorTheme.createLabelBitmap(context, WidgetUtils.getDaysLabel(context, data.days), 12, labelColor));
        }
    }

    @Override
    public View createView(Context context, LayoutInflater inflater) {
        RelativeLayout rl = (RelativeLayout) inflater.inflate(layoutId, null, false);

        // The defaults are drawn first, so the preview shows readable text before the image
        // arrives, and still does if the load fails.
        applyColorScheme(rl, context.getResources().getColor(ColorTheme.labelColorRes),
                context.getResources().getColor(ColorTheme.numberColorRes),
                context.getResources().getColor(ColorTheme.titleColorRes),
                Color.argb(0x99, 0, 0, 0));

        // Picasso keeps only a weak reference to a Target, so the view holds this handler as a
        // tag to keep it alive until the load finishes.
        BitmapLoadedHandler handler = new BitmapLoadedHandler(rl);
        rl.setTag(R.id.background, handler);
        picasso.load(data.imageUrl)
                .placeholder(context.getResources().getDrawable(R.drawable.v2))
                .transform(transformation).into(handler);

        return rl;
    }

    @Override
    public RemoteViews createRemoteViews(Context context, LayoutInflater inflater) {
        RemoteViews rv = new RemoteViews(context.getPackageName(), layoutId);

        String timeStr = (!TextUtils.isEmpty(data.title)) ? String.format("%02d", data.days) : String.format("%02d", Math.abs(data.days));

        int labelColor = context.getResources().getColor(ColorTheme.labelColorRes);
        int appNameColor = context.getResources().getColor(ColorTheme.numberColorRes);
        int titleColor = context.getResources().getColor(ColorTheme.titleColorRes);
        int backgroundColor = Color.argb(0x99, 0, 0, 0);

        // Blocking; the colors can only be computed after this returns.
        Bitmap backgroundImg = loadBackgroundImage(context);
        // Only a loaded image drives the scheme. If it is null, M2 is left unchanged and every
        // color stays at its default.
        if (backgroundImg != null) {
            rv.setImageViewBitmap(R.id.M2, backgroundImg);
            try {
                DominantColorCalculator dc = new DominantColorCalculator(backgroundImg);
                ColorScheme colorScheme = dc.getColorScheme();
                backgroundColor = colorScheme.overlayColor;
                titleColor = colorScheme.titleColor;
                appNameColor = colorScheme.numberColor;
                labelColor = Color.argb(0xcc, Color.red(appNameColor), Color.green(colorScheme.numberColor),
                        Color.blue(colorScheme.numberColor));
            } catch (Exception e) {
                Log.e("ColorSmallTheme", "", e);
                ErrorReporter.report(e);
            }
        }

        // Change matrix filter to the computed one
        rv.setInt(R.id.p, "setColorFilter", backgroundColor);

        Bitmap textBmp = ColorTheme.createNumberBitmap(context, timeStr, 28, appNameColor);
        rv.setImageViewBitmap(R.id.W, textBmp);
        // The text is drawn as bitmaps, so content descriptions supply the readable strings; in
        // the label branch no description is set for C.
        setContentDescription(rv, R.id.W, timeStr);

        if (!TextUtils.isEmpty(data.title)) {
            textBmp = ColorTheme.createTitleBitmap(context, data.title, 12, titleColor);
            rv.setImageViewBitmap(R.id.C, textBmp);
            setContentDescription(rv, R.id.C, data.title);
        } else {
            textBmp = ColorTheme.createLabelBitmap(context, WidgetUtils.getDaysLabel(context, data.days), 12, labelColor);
            rv.setImageViewBitmap(R.id.C, textBmp);
        }

        return rv;
    }
}
