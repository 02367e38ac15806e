/*
 * Renders a countdown in the small digital style, both as an inflated View and as RemoteViews
 * built from the digital_small layout. Each path uses DigitalTheme to turn the absolute day count,
 * the signed days label and the title into bitmaps and places them in image views. When the title
 * is empty, the title view is set to GONE so the layout can take back its space.
 */
package smsr.com.cw.theme.small;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;

import smsr.com.cw.R;
import smsr.com.cw.theme.BaseTheme;
import smsr.com.cw.theme.DigitalTheme;
import smsr.com.cw.util.CountDownData;
import smsr.com.cw.util.WidgetUtils;

public class DigitalSmallTheme extends BaseTheme {

    public DigitalSmallTheme(int themeId, CountDownData data) {
        super(themeId, data);
    }

    @Override
    public View createView(Context context, LayoutInflater layoutInflater) {

        View overview = (RelativeLayout) layoutInflater.inflate(R.layout.digital_small, null, false);
        ImageView tv = (ImageView) overview.findViewById(R.id.number_image);
        // The bitmap sizes 30, 12 and 18 are repeated in createRemoteViews, so change them in both
        // places to keep the two renderings matching.
        if (tv != null)
            tv.setImageBitmap(DigitalTheme.createNumberBitmap(context, String.format("%d", Math.abs(data.dayCount)), 30));
        tv = (ImageView) overview.findViewById(R.id.label_image);
        if (tv != null)
            tv.setImageBitmap(DigitalTheme.createTextBitmap(context, WidgetUtils.getDaysLabel(context, data.dayCount), 12));
        tv = (ImageView) overview.findViewById(R.id.title);
        // This check calls length() directly, so this path expects a non-null title, while
        // createRemoteViews also accepts null.
        if (data.title.length() > 0) {
            if (tv != null) tv.setImageBitmap(DigitalTheme.createTextBitmap(context, data.title, 18));
        } else {
            if (tv != null) {
                tv.setVisibility(ImageView.INVISIBLE);
                tv.setVisibility(ImageView.GONE);
            }
        }

        return overview;
    }

    @Override
    public RemoteViews createRemoteViews(Context context, LayoutInflater layoutInflater) {
        RemoteViews rview = new RemoteViews(context.getPackageName(), R.layout.digital_small);

        Bitmap bmp = DigitalTheme.createNumberBitmap(context,
                String.format("%d", Math.abs(data.dayCount)), 30);
        rview.setImageViewBitmap(R.id.number_image, bmp);

        bmp = DigitalTheme.createTextBitmap(context,
                WidgetUtils.getDaysLabel(context, data.dayCount), 12);
        rview.setImageViewBitmap(R.id.label_image, bmp);

        String s = data.title;
        if (s != null && s.length() > 0) {
            bmp = DigitalTheme.createTextBitmap(context, s, 18);
            // Setting VISIBLE here pairs with the GONE branch below, so every update states the
            // title's visibility one way or the other.
            rview.setViewVisibility(R.id.title, View.VISIBLE);
            rview.setImageViewBitmap(R.id.title, bmp);
        } else {
             rview.setViewVisibility(R.id.title, View.GONE);
        }

        return rview;
    }
}
