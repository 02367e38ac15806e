/*
 * Renders the small widget variant that shows a day count and either a title or a days label over
 * a corner-rounded background image fetched with Picasso. createView builds an in-app preview and
 * loads the image asynchronously straight into the view. createRemoteViews builds the home-screen
 * widget and blocks in loadBackgroundImage, so it has to run off the main thread. Both paths read
 * the CountDownData held by BaseTheme and draw their text as bitmaps through AppTheme.
 */
package smsr.com.cw.theme.small;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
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

public class AppSmallTheme extends BaseTheme {
    /**
     * The same layout serves the preview and the RemoteViews, so both paths address the same view
     * ids W, C and M2.
     */
    private static final int layoutId = R.layout.i;

    private Picasso picasso = CdwApp.getPicasso();
    private Transformation transformation = TransformationBuilderCorner.create();

    public AppSmallTheme(int wId, CountDownData cdd) {
        super(wId, cdd);
        // Set false here, while the themes in this package that use only bundled artwork set it
        // true.
        staticContent = false;
    }

    /**
     * Loads synchronously with Picasso get(), which returns the bitmap or throws. On failure it
     * retries once with the bundled v2 drawable through an android.resource URI, so the same
     * corner transformation still applies. It returns null only when both attempts fail.
     */
    private Bitmap loadBackgroundImage(Context context) {
        Bitmap bmpImg = null;
        try {
            bmpImg = picasso.load(data.imageUrl)
                    .placeholder(context.getResources().getDrawable(R.drawable.v2))
                    .transform(transformation).get();
        } catch (Exception e) {
            Log.e("AppSmallTheme", "Failed to load image", e);
            try {
                // Fall back to the bundled placeholder image
                String fallbackUri = "android.resource://smsr.com.cw/drawable/"
                        + context.getResources().getResourceEntryName(R.drawable.v2);
                bmpImg = picasso.load(fallbackUri)
                        .transform(transformation).get();
            } catch (Exception e1) {
                Log.e("AppSmallTheme", "Reload - image failed to load ", e1);
            }
        }
        return bmpImg;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater) {
        RelativeLayout rl = (RelativeLayout) inflater.inflate(layoutId, null, false);

        // With a title the sign is kept; without one it is dropped. For example, -3 days gives
        // "-3" with a title but "03" without. %02d pads 7 to "07" and leaves 123 as "123".
        String timeStr = (!TextUtils.isEmpty(data.title)) ? String.format("%02d", data.days) : String.format("%02d", Math.abs(data.days));
        ImageView picassoImageTarget = (ImageView) rl.findViewById(R.id.M2);
        picasso.load(data.imageUrl)
                .placeholder(context.getResources().getDrawable(R.drawable.v2))
                .transform(transformation).into(picassoImageTarget);

        // Set day count text and user defined text
        ImageView iv = (ImageView) rl.findViewById(R.id.W);
        // The null checks let this method cope with a layout that lacks one of these ids.
        if (iv != null)
            iv.setImageBitmap(AppTheme.createNumberBitmap(context, timeStr, 28));

        iv = (ImageView) rl.findViewById(R.id.C);
        if (!TextUtils.isEmpty(data.title)) {
            if (iv != null)
                iv.setImageBitmap(AppTheme.createTitleBitmap(context, data.title, 12));
        } else {
            if (iv != null)
                iv.setImageBitmap(AppTheme.createLabelBitmap(context, WidgetUtils.getDaysLabel(context, data.days), 12));
        }

        return rl;
    }

    @Override
    public RemoteViews createRemoteViews(Context context, LayoutInflater inflater) {
        RemoteViews rv = new RemoteViews(context.getPackageName(), layoutId);

        // Uses the same sign rule as createView, so the preview and the widget show the same
        // number.
        String timeStr = (!TextUtils.isEmpty(data.title)) ? String.format("%02d", data.days) : String.format("%02d", Math.abs(data.days));

        Bitmap textBmp = AppTheme.createNumberBitmap(context, timeStr, 28);
        rv.setImageViewBitmap(R.id.W, textBmp);
        // The text is drawn as bitmaps, so content descriptions supply the readable strings for
        // accessibility; in the label branch no description is set for C.
        setContentDescription(rv, R.id.W, timeStr);

        if (!TextUtils.isEmpty(data.title)) {
            textBmp = AppTheme.createTitleBitmap(context, data.title, 12);
            rv.setImageViewBitmap(R.id.C, textBmp);
            setContentDescription(rv, R.id.C, data.title);
        } else {
            textBmp = AppTheme.createLabelBitmap(context, WidgetUtils.getDaysLabel(context, data.days), 12);
            rv.setImageViewBitmap(R.id.C, textBmp);
        }

        // Loaded last and blocking. When it returns null, M2 keeps whatever image the layout
        // defines.
        Bitmap backgroundImg = loadBackgroundImage(context);
        if (backgroundImg != null)
            rv.setImageViewBitmap(R.id.M2, backgroundImg);

        return rv;
    }
}
