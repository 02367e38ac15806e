/*
 * Renders a countdown in the small Santa style, both as an inflated View and as RemoteViews from
 * santa_small. Each path uses SantaTheme to draw the absolute day count at size 34, the signed
 * days label and the title as bitmaps. When the title is empty, the View path leaves the title
 * image as inflated, while the remote path sets the no_title drawable.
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
import smsr.com.cw.theme.SantaTheme;
import smsr.com.cw.util.CountDownData;
import smsr.com.cw.util.WidgetUtils;

public class SantaSmallTheme extends BaseTheme {

    private static final int layoutId = R.layout.santa_small;

    public SantaSmallTheme(int themeId, CountDownData data) {
        super(themeId, data);
        // Sets the inherited animated flag off for this theme.
        animated = false;
    }

    @Override
    public View createView(Context context, LayoutInflater layoutInflater) {

        View overview = (RelativeLayout) layoutInflater.inflate(layoutId, null,
                false);
        ImageView tv = (ImageView) overview.findViewById(R.id.number_image);
        if (tv != null)
            tv.setImageBitmap(SantaTheme.createNumberBitmap(context,
                    String.format("%d", Math.abs(data.dayCount)), 34));
        tv = (ImageView) overview.findViewById(R.id.label_image);
        if (tv != null)
            tv.setImageBitmap(SantaTheme.createTextBitmap(context,
                    WidgetUtils.getDaysLabel(context, data.dayCount), 12, 10));
        tv = (ImageView) overview.findViewById(R.id.title);
        if (data.title.length() > 0 && tv != null) {
            tv.setImageBitmap(SantaTheme.createTextBitmap(context, data.title, 16, 14));
        }

        return overview;
    }

    @Override
    public RemoteViews createRemoteViews(Context context,
                                         LayoutInflater layoutInflater) {
        // This uses the same layout as createView, so both renderings find the same number_image,
        // label_image and title ids.
        RemoteViews rview = new RemoteViews(context.getPackageName(), layoutId);

        Bitmap bmp = SantaTheme.createNumberBitmap(context,
                String.format("%d", Math.abs(data.dayCount)), 34);
        rview.setImageViewBitmap(R.id.number_image, bmp);

        bmp = SantaTheme.createTextBitmap(context,
                WidgetUtils.getDaysLabel(context, data.dayCount), 12, 10);
        rview.setImageViewBitmap(R.id.label_image, bmp);

        String s = data.title;
        // A null or empty title takes the no_title branch; the View path only checks for empty.
        if (s != null && s.length() > 0) {
            bmp = SantaTheme.createTextBitmap(context, s, 16, 14);
            rview.setImageViewBitmap(R.id.title, bmp);
        } else {
            rview.setImageViewResource(R.id.title, R.drawable.no_title);
        }

        return rview;
    }
}
