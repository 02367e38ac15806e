/*
 * Renders the Christmas-style countdown from one layout as an in-app View or widget RemoteViews.
 * ChristmasTheme draws the number, the date text and the name into bitmaps at the same sizes on
 * both paths.
 */
package smsr.com.cw.theme.normal;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;

import smsr.com.cw.R;
import smsr.com.cw.theme.BaseTheme;
import smsr.com.cw.theme.ChristmasTheme;
import smsr.com.cw.util.CountDownData;
import smsr.com.cw.util.WidgetUtils;

public class ChristmasNormalTheme extends BaseTheme {

    private static final int layoutId = R.layout.I;

    public ChristmasNormalTheme(int id, CountDownData cd) {
        super(id, cd);
        this.fixedBackground = true;
    }

    @Override
    public View createView(Context context, LayoutInflater oInflater) {

        RelativeLayout oView = (RelativeLayout)oInflater.inflate(layoutId, null, false);
        //setup number
        ImageView  oDel = (ImageView)oView.findViewById(R.id.W);
        if (oDel != null) {
            // The number always uses size 34 whatever its length: 12 gives "12", and -3 gives "03"
            // because of Math.abs.
            oDel.setImageBitmap(ChristmasTheme.createNumberBitmap(context, String.format("%02d", Math.abs(data.days)), 34));
        }
        //ACTUAL DATE
        oDel = (ImageView)oView.findViewById(R.id.X);
        if (oDel != null) {
            oDel.setImageBitmap(ChristmasTheme.createTextBitmap(context, WidgetUtils.getDateText(context, data.days), 12, 10));
        }

        //NAME
        oDel = (ImageView)oView.findViewById(R.id.C);
        // length() is called directly, so a null name is not accepted on this path. An empty name
        // leaves the view untouched.
        if (data.name.length() > 0) {
            if (oDel != null) oDel.setImageBitmap(ChristmasTheme.createTextBitmap(context, data.name, 20, 14));
        }

        return oView;
    }

    @Override
    public RemoteViews createRemoteViews(Context context, LayoutInflater oInflater) {
        RemoteViews mainLayout = new RemoteViews(context.getPackageName(), layoutId);

        //setup number
        Bitmap oTextImage = ChristmasTheme.createNumberBitmap(context, String.format("%02d", Math.abs(this.data.days)), 34);
        mainLayout.setImageViewBitmap(R.id.W, oTextImage);

        //ACTUAL DATE
        Bitmap oTextImage2 = ChristmasTheme.createTextBitmap(context, WidgetUtils.getDateText(context, this.data.days), 12, 10);
        mainLayout.setImageViewBitmap(R.id.X, oTextImage2);

        //NAME
        String sName = this.data.name;
        // Null and empty names are treated alike here, and both get the G8 image so the widget
        // view is never left without an image.
        if (sName != null && sName.length() > 0)
        {
            Bitmap oTextImage3 = ChristmasTheme.createTextBitmap(context, this.data.name, 20, 14);
            mainLayout.setImageViewBitmap(R.id.C, oTextImage3);
        }
        else
        {
            //placeholder image when there is no name
            mainLayout.setImageViewResource(R.id.C, R.drawable.G8);
        }

        return mainLayout;
    }
}
