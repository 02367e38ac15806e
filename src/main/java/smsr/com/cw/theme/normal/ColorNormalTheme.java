package smsr.com.cw.theme.normal;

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
import smsr.com.cw.util.CountDownData;
import smsr.com.cw.util.TransformationBuilderCorner;
import smsr.com.cw.util.WidgetUtils;

/**
 * Theme whose text and overlay colors come from the dominant colors of the background image, with
 * resource defaults used until the image is loaded or if the color calculation fails.
 */
public class ColorNormalTheme extends BaseTheme {

    /**
     * Fields are initialised before the constructor body runs, so they are already set when the
     * super constructor returns.
     */
    private Picasso picasso = CdwApp.getPicasso();
    private Transformation transformation = TransformationBuilderCorner.create();
    private static final int resourceLayout = R.layout.O; //use for images which are part of (and deployed with) the APK
    private static final int urlLayout = R.layout.P;  //use for all other images

    public ColorNormalTheme(int id, CountDownData cd) {
        super(id, cd);
        this.fixedBackground = false;
    }

    /**
     * Synchronous Picasso get(), so it must not be called on the main thread. It returns null only
     * when both the image and the default fail to load.
     */
    private Bitmap loadImage(Context context) {
        Bitmap oBitmap = null;
        try
        {
            oBitmap = picasso.load(data.imageUrl)
                    .placeholder(context.getResources().getDrawable(R.drawable.v2)) //standard default image
                    .transform(this.transformation) //rounded corner
                    .get();
        }
        catch(Exception e) {
            Log.e("ColorNormalTheme", "Failed to load image", e);
            try
            {
                //load default but still "framed"
                String sDefaultImage = "android.resource://smsr.com.cw/drawable/" + context.getResources().getResourceEntryName(R.drawable.v2);
                oBitmap = picasso.load(sDefaultImage)
                        .transform(transformation) //rounded corner
                        .get();
            }
            catch(Exception ex) {
                Log.e("ColorNormalTheme", "Reload - image failed to load ", ex);
                //nothing else to do, no bitmap is returned
            }
        }
        return oBitmap;
    }

    /**
     * A null imageUrl, or any non-resource URL, uses the URL layout.
     */
    private int getLayoutId() {
        //pick the layout based on where the image comes from
        int i = resourceLayout;
        if (data.imageUrl == null || !(data.imageUrl.startsWith("android.resource://smsr.com.cw/drawable/"))) i = urlLayout;

        return i;
    }


    @Override
    public View createView(Context context, LayoutInflater oInflater) {
        RelativeLayout oView = (RelativeLayout)oInflater.inflate(getLayoutId(), null, false);
        //setup number
        String sDd = String.format("%02d", Math.abs(data.days));
        int nDaysLength = sDd.length();
        int nTextSize = 28;
        if (nDaysLength > 3)
            nTextSize = 25;
        if (nDaysLength > 4) //shrink further for very long numbers
            nTextSize = 22;

        //set default text color
        int dateColor = context.getResources().getColor(ColorTheme.dateColorRes);
        int color = context.getResources().getColor(ColorTheme.numberColorRes);
        int nameColor = context.getResources().getColor(ColorTheme.nameColorRes);
        // Alpha 153 out of 255 is 60% opacity, the same default as in createRemoteViews.
        int filter = Color.argb(153, 0, 0, 0);

        // Draws the text with the default colors right away, so the view shows readable text
        // before the image arrives.
        applyColors((RelativeLayout)oView, nTextSize, dateColor, color, nameColor, filter);

        // Picasso holds targets only weakly, so this handler can be collected before the load
        // finishes unless something else keeps a reference to it.
        BitmapLoadedHandler handler = new BitmapLoadedHandler((RelativeLayout) oView, nTextSize);
        // The view keeps the handler reachable for as long as the view itself is alive.
        oView.setTag(R.id.background, handler);
        picasso.load(data.imageUrl)
                .placeholder(context.getResources().getDrawable(R.drawable.v2)) //standard default image
                .transform(transformation) //rounded corner
                .into(handler);

        return oView;
    }


    @Override
    public RemoteViews createRemoteViews(Context context, LayoutInflater oInflater) {
        RemoteViews mainLayout = new RemoteViews(context.getPackageName(), getLayoutId());
        //setup number
        String sDd = String.format("%02d", Math.abs(this.data.days));
        int nDaysLength = sDd.length();
        int nTextSize = 28;
        if (nDaysLength > 3)
            nTextSize = 25;
        if (nDaysLength > 4) //shrink further for very long numbers
            nTextSize = 22;

        //set default text color
        int dateColor = context.getResources().getColor(ColorTheme.dateColorRes);
        int color = context.getResources().getColor(ColorTheme.numberColorRes);
        int nameColor = context.getResources().getColor(ColorTheme.nameColorRes);
        int filter = Color.argb(153, 0, 0, 0); //60% black

        //load bitmap
        Bitmap oAlbumArt = loadImage(context);
        // Keeps the default colors when no bitmap could be loaded at all.
        if (oAlbumArt != null) {
            //picture - first set it so we always have one
            mainLayout.setImageViewBitmap(R.id.M2, oAlbumArt);
            //take the text colors from the loaded image, keep the defaults if that fails
            try {
                ColorScheme scheme = new DominantColorCalculator(oAlbumArt).getColorScheme();
                filter = scheme.overlayColor;
                color = scheme.numberColor;
                nameColor = scheme.titleColor;
                // The date uses the number color at alpha 204 (80%), e.g. number color 0xFF112233
                // gives date color 0xCC112233.
                dateColor = Color.argb(204, Color.red(color), Color.green(color), Color.blue(color));
            }
            catch(Exception e) {
                Log.e("ColorNormalTheme", "", e);
                ErrorReporter.report(e);
            }
        }
        // The filter is set by reflection on the remote ImageView, since RemoteViews cannot call
        // applyFilter directly.
        mainLayout.setInt(R.id.p, "setColorFilter", filter);


        Bitmap oTextImage = ColorTheme.createNumberBitmap(context, sDd, nTextSize, color);
        mainLayout.setImageViewBitmap(R.id.W, oTextImage);
        setContentDescription(mainLayout, R.id.W, sDd);

        //ACTUAL DATE
        String sDate = WidgetUtils.getDateText(context, this.data.days);
        Bitmap oTextImage2 = ColorTheme.createDateBitmap(context, sDate, 12, dateColor);
        mainLayout.setImageViewBitmap(R.id.X, oTextImage2);
        setContentDescription(mainLayout, R.id.X, sDate);

        //NAME
        String sName = this.data.name;
        if (sName != null && sName.length() > 0)
        {
            mainLayout.setViewVisibility(R.id.C, View.VISIBLE);
            Bitmap oTextImage3 = ColorTheme.createNameBitmap(context, this.data.name, 18, nameColor);
            mainLayout.setImageViewBitmap(R.id.C, oTextImage3);
            setContentDescription(mainLayout, R.id.C, this.data.name);
        }
        else
        {
            //hide the name view if there is no name
            mainLayout.setViewVisibility(R.id.C, View.INVISIBLE);
            // GONE wins, so the name view takes no space.
            mainLayout.setViewVisibility(R.id.C, View.GONE);
        }



        return mainLayout;
    }

    /**
     * A Picasso target that shows the loaded bitmap and recolors the text from it
     */
    public class BitmapLoadedHandler implements Target {

        private RelativeLayout layout;
        private int textSize;

        public BitmapLoadedHandler(RelativeLayout layout, int textSize) {
            this.layout = layout;
            this.textSize = textSize;
        }

        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom arg1) {
            //set loaded image
            ImageView imageView = (ImageView) layout.findViewById(R.id.M2);
            imageView.setImageBitmap(bitmap);

            //determine colors we want to use (or keep defaults if the image gives no color scheme)
            Context context = CdwApp.getInstance();
            int dateColor = context.getResources().getColor(ColorTheme.dateColorRes);
            int color = context.getResources().getColor(ColorTheme.numberColorRes);
            int nameColor = context.getResources().getColor(ColorTheme.nameColorRes);
            int filter = Color.argb(153, 0, 0, 0);
            // Any failure in the color calculation leaves the resource default colors in place.
            try {
                ColorScheme scheme = new DominantColorCalculator(bitmap).getColorScheme();
                filter = scheme.overlayColor;
                color = scheme.numberColor;
                nameColor = scheme.titleColor;
                dateColor = Color.argb(204, Color.red(color), Color.green(color), Color.blue(color));
            }
            catch(Exception e) {
                Log.e("ColorNormalTheme", "", e);
                ErrorReporter.report(e);
            }

            //update the text too
            applyColors(this.layout, this.textSize, dateColor, color, nameColor, filter);

        }

        @Override
        public void onBitmapFailed(Exception arg0, Drawable arg1) {
            //do nothing
        }

        @Override
        public void onPrepareLoad(Drawable placeholder) {
        }
    }

    /**
     * Draws the number, date and name with the given colors and applies the background filter
     */
    private void applyColors(RelativeLayout layout, int nInitialSizeNumber, int dateColor, int color, int nameColor, int filter) {
        Context context = CdwApp.getInstance();
        //color filter over the background
        ImageView oBackgroundFilter = (ImageView)layout.findViewById(R.id.p);
        ColorTheme.applyColorFilter(oBackgroundFilter, filter);

        //number
        ImageView oDel = (ImageView)layout.findViewById(R.id.W);
        if (oDel != null) {
            oDel.setImageBitmap(ColorTheme.createNumberBitmap(context, String.format("%02d", Math.abs(data.days)), nInitialSizeNumber, color));
        }
        //ACTUAL DATE
        oDel = (ImageView)layout.findViewById(R.id.X);
        if (oDel != null) {
            oDel.setImageBitmap(ColorTheme.createDateBitmap(context, WidgetUtils.getDateText(context, data.days), 12, dateColor));
        }

        //NAME
        oDel = (ImageView)layout.findViewById(R.id.C);
        if (data.name.length() > 0) {
            if (oDel != null) oDel.setImageBitmap(ColorTheme.createNameBitmap(context, data.name, 18, nameColor));
        }
        else {
            //hide the name view if there is no name
            if (oDel != null) oDel.setVisibility(View.INVISIBLE);
            if (oDel != null) oDel.setVisibility(View.GONE);
        }

    }
}
