/*
 * Builds the picture-backed countdown in two forms: an inflated View for use inside the app and
 * RemoteViews for a home-screen widget. Both forms draw the day count, its date text and the event
 * name into bitmaps through AppTheme. Both choose one of two layouts, depending on whether
 * data.imageUrl points at a packaged drawable. The View path lets Picasso fill the picture
 * asynchronously. The RemoteViews path calls loadImage, which blocks until a bitmap is ready and
 * falls back to the packaged default image.
 */
package smsr.com.cw.theme.normal;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import smsr.com.cw.CdwApp;
import smsr.com.cw.R;
import smsr.com.cw.theme.AppTheme;
import smsr.com.cw.theme.BaseTheme;
import smsr.com.cw.util.CountDownData;
import smsr.com.cw.util.TransformationBuilderCorner;
import smsr.com.cw.util.WidgetUtils;

public class AppNormalTheme extends BaseTheme {

    private Picasso picasso;
    /**
     * Rounded-corner transformation used on every load, including the default-image fallback, so
     * the picture keeps the same frame whichever image is finally shown.
     */
    private Transformation transformation;
    private static final int resourceLayout = R.layout.g; //use for images which are part of (and deployed with) the APK
    private static final int urlLayout = R.layout.h;  //use for all other images

    public AppNormalTheme(int id, CountDownData cd) {
        super(id, cd);
        this.picasso = CdwApp.getPicasso();
        this.transformation = TransformationBuilderCorner.create();
        this.fixedBackground = false;
    }

    /**
     * Returns the widget picture, or null if both data.imageUrl and the packaged default fail to
     * load. get() runs the request synchronously, so the caller waits for the download. A null
     * result is turned into an exception so that it takes the same fallback route as a failed
     * load.
     */
    private Bitmap loadImage(Context context) {
        Bitmap oBitmap = null;
        try
        {
            oBitmap = picasso.load(data.imageUrl)
                    .placeholder(context.getResources().getDrawable(R.drawable.v2)) //standard default image
                    .transform(this.transformation) //rounded corner
                    .get();
            if (oBitmap == null) throw new IllegalStateException("No image loaded");
        }
        catch(Exception e) {
            Log.e("AppNormalTheme", "Failed to load image", e);
            try
            {
                //load default but still "framed"
                String sDefaultImage = "android.resource://smsr.com.cw/drawable/" + context.getResources().getResourceEntryName(R.drawable.v2);
                // The default drawable is addressed by an android.resource URI built from its
                // entry name, so it goes through Picasso and the rounded-corner transform like any
                // other image.
                oBitmap = picasso.load(sDefaultImage)
                        .transform(transformation) //rounded corner
                        .get();
            }
            catch(Exception ex) {
                Log.e("AppNormalTheme", "Reload - image failed to load ", ex);
                //nothing else to do, no bitmap is returned
            }
        }
        return oBitmap;
    }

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
        // Days are shown as an absolute value padded to at least two digits. 7 and -7 both give
        // "07" at size 28, 1234 gives size 25 and 12345 gives 22, so longer numbers get a smaller
        // font.
        int nDaysLength = sDd.length();
        int nTextSize = 28;
        if (nDaysLength > 3)
            nTextSize = 25;
        if (nDaysLength > 4) //shrink further for very long numbers
            nTextSize = 22;
        ImageView oBackgroundImage = (ImageView)oView.findViewById(R.id.M2);
        // Asynchronous: the placeholder shows until Picasso delivers the rounded bitmap, so
        // createView returns before the picture is ready.
        picasso.load(data.imageUrl)
                .placeholder(context.getResources().getDrawable(R.drawable.v2)) //standard default image
                .transform(transformation) //rounded corner
                .into(oBackgroundImage);


        ImageView  oDel = (ImageView)oView.findViewById(R.id.W);
        if (oDel != null) {
            oDel.setImageBitmap(AppTheme.createNumberBitmap(context, sDd, nTextSize));
        }
        //ACTUAL DATE
        oDel = (ImageView)oView.findViewById(R.id.X);
        if (oDel != null) {
            String sDate = WidgetUtils.getDateText(context, data.days);
            oDel.setImageBitmap(AppTheme.createDateBitmap(context, sDate, 12));
        }

        //NAME
        oDel = (ImageView)oView.findViewById(R.id.C);
        // name is dereferenced without a null check here, so this path needs a non-null name; an
        // empty name hides the view.
        if (data.name.length() > 0) {
            if (oDel != null) oDel.setImageBitmap(AppTheme.createNameBitmap(context, data.name, 18));
        }
        else {
            //hide the name view if there is no name
            if (oDel != null) oDel.setVisibility(View.INVISIBLE);
            if (oDel != null) oDel.setVisibility(View.GONE);
        }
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
        Bitmap oTextImage = AppTheme.createNumberBitmap(context, sDd, nTextSize);
        mainLayout.setImageViewBitmap(R.id.W, oTextImage);
        // The text exists only as pixels in the bitmap, so the same string is passed along as the
        // view's content description.
        setContentDescription(mainLayout, R.id.W, sDd);

        //ACTUAL DATE
        String sDate = WidgetUtils.getDateText(context, this.data.days);
        Bitmap oTextImage2 = AppTheme.createDateBitmap(context, sDate, 12);
        mainLayout.setImageViewBitmap(R.id.X, oTextImage2);
        setContentDescription(mainLayout, R.id.X, sDate);

        //NAME
        String sName = this.data.name;
        // Unlike createView, this path accepts a null name and treats it like an empty one.
        if (sName != null && sName.length() > 0)
        {
            mainLayout.setViewVisibility(R.id.C, View.VISIBLE);
            Bitmap oTextImage3 = AppTheme.createNameBitmap(context, this.data.name, 18);
            mainLayout.setImageViewBitmap(R.id.C, oTextImage3);
            setContentDescription(mainLayout, R.id.C, this.data.name);

        }
        else
        {
            //hide the name view if there is no name
            mainLayout.setViewVisibility(R.id.C, View.INVISIBLE);
            mainLayout.setViewVisibility(R.id.C, View.GONE);
        }


        //picture
        Bitmap oBitmap = loadImage(context);
        // If both loads failed, no picture action is recorded and the layout's own content for
        // that view stays.
        if (oBitmap != null) {
            mainLayout.setImageViewBitmap(R.id.M2, oBitmap);
        }


        return mainLayout;
    }
}
