/*
 * Renders the baby-style countdown from one layout as an in-app View or widget RemoteViews.
 * BabyTheme draws the number, the date text and the name into bitmaps. It also picks an optional
 * accessory layout for the current day count, which goes into the n2 container.
 */
package smsr.com.cw.theme.normal;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;

import smsr.com.cw.R;
import smsr.com.cw.theme.BabyTheme;
import smsr.com.cw.theme.BaseTheme;
import smsr.com.cw.util.CountDownData;
import smsr.com.cw.util.WidgetUtils;

public class BabyNormalTheme extends  BaseTheme{

    private static final int layoutId = R.layout.o;

    public BabyNormalTheme(int id, CountDownData cd) {
        super(id, cd);
        this.fixedBackground = true;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater) {
        RelativeLayout oView = (RelativeLayout)inflater.inflate(layoutId, null, false);
        //setup number
        ImageView oDel = (ImageView)oView.findViewById(R.id.W);
        if (oDel != null) {
            // The absolute value is padded to two digits, so -4 and 4 both show "04" at size 28.
            oDel.setImageBitmap(BabyTheme.createTextBitmap(context, String.format("%02d", Math.abs(data.days)), 28));
        }
        //ACTUAL DATE
        oDel = (ImageView)oView.findViewById(R.id.X);
        if (oDel != null) {
            oDel.setImageBitmap(BabyTheme.createTextBitmap(context, WidgetUtils.getDateText(context, data.days), 10));
        }

        //NAME
        oDel = (ImageView)oView.findViewById(R.id.C);
        // There is no else branch, so an empty name leaves the view as the layout defines it,
        // while the widget path shows G8 instead.
        if (data.name.length() > 0) {
            if (oDel != null) oDel.setImageBitmap(BabyTheme.createTextBitmap(context, data.name, 14));
        }

        //accessory image
        int nResource = BabyTheme.getAccessoryLayout(data.days);
        if (nResource > 0) {
            FrameLayout oChild = (FrameLayout)oView.findViewById(R.id.n2);
            // Inflating with attachToRoot false and then calling addView puts exactly one child
            // into the frame.
            oChild.addView(inflater.inflate(nResource, oChild, false));
        }

        return oView;
    }

    @Override
    public RemoteViews createRemoteViews(Context context, LayoutInflater oInflater) {
        RemoteViews mainLayout = new RemoteViews(context.getPackageName(), layoutId);

        //setup number
        Bitmap oTextImage = BabyTheme.createTextBitmap(context, String.format("%02d", Math.abs(this.data.days)), 28);
        mainLayout.setImageViewBitmap(R.id.W, oTextImage);

        //ACTUAL DATE
        Bitmap oTextImage2 = BabyTheme.createTextBitmap(context, WidgetUtils.getDateText(context, this.data.days), 10);
        mainLayout.setImageViewBitmap(R.id.X, oTextImage2);

        //NAME
        String sName = this.data.name;
        if (sName != null && sName.length() > 0)
        {
            Bitmap oTextImage3 = BabyTheme.createTextBitmap(context, this.data.name, 14);
            mainLayout.setImageViewBitmap(R.id.C, oTextImage3);
        }
        else
        {
            //placeholder image when there is no name
            mainLayout.setImageViewResource(R.id.C, R.drawable.G8);
        }

        //accessory image
        mainLayout.removeAllViews(R.id.n2);
        // n2 was emptied just above, so reapplying these RemoteViews to a widget that already
        // shows an accessory replaces it instead of adding a second one. A resource of zero or
        // less leaves the container empty.
        int nResource = BabyTheme.getAccessoryLayout(data.days);
        if (nResource > 0) mainLayout.addView(R.id.n2, new RemoteViews(context.getPackageName(), nResource));

        return mainLayout;
    }
}
