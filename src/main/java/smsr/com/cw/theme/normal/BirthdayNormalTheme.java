/*
 * Renders the birthday-style countdown from one layout as an in-app View or widget RemoteViews.
 * BirthdayTheme draws the day count, the date text and the name into bitmaps. The number's font
 * size shrinks as the count gets longer.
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
import smsr.com.cw.theme.BirthdayTheme;
import smsr.com.cw.util.CountDownData;
import smsr.com.cw.util.WidgetUtils;

public class BirthdayNormalTheme extends BaseTheme {

    private static final int layoutId = R.layout.E;

    public BirthdayNormalTheme(int id, CountDownData cd) {
        super(id, cd);
        this.fixedBackground = true;
    }

    @Override
    public View createView(Context context, LayoutInflater oInflater) {
        RelativeLayout oView = (RelativeLayout)oInflater.inflate(layoutId, null, false);
        //setup number
        String sDd = String.format("%02d", Math.abs(data.days));
        // Sizing example: 9 gives "09", length 2, size 28. 1000 gives length 4, size 25. 10000
        // gives length 5, size 22. A negative count uses its absolute value.
        int nDaysLength = sDd.length();
        int nTextSize = 28;
        if (nDaysLength > 3)
            nTextSize = 25;
        if (nDaysLength > 4) //shrink further for very long numbers
            nTextSize = 22;


        ImageView oDel = (ImageView)oView.findViewById(R.id.W);
        if (oDel != null) {
            oDel.setImageBitmap(BirthdayTheme.createNumberBitmap(context, sDd, nTextSize));
        }
        //ACTUAL DATE
        oDel = (ImageView)oView.findViewById(R.id.X);
        if (oDel != null) {
            // The date is drawn from WidgetUtils.getDateText for the same day count, so it stays
            // consistent with the number above it.
            oDel.setImageBitmap(BirthdayTheme.createDateBitmap(context, WidgetUtils.getDateText(context, data.days), 10, 10));
        }

        //NAME
        oDel = (ImageView)oView.findViewById(R.id.C);
        // name must be non-null here. An empty name gets no bitmap and no visibility change, so
        // the view keeps what the layout gives it.
        if (data.name.length() > 0) {
            if (oDel != null) oDel.setImageBitmap(BirthdayTheme.createNameBitmap(context, data.name, 18, 16));
        }

        return oView;
    }

    @Override
    public RemoteViews createRemoteViews(Context context, LayoutInflater oInflater) {
        RemoteViews mainLayout = new RemoteViews(context.getPackageName(), layoutId);

        //setup number
        String sDd = String.format("%02d", Math.abs(this.data.days));
        int nDaysLength = sDd.length();
        int nTextSize = 28;
        if (nDaysLength > 3)
            nTextSize = 25;
        if (nDaysLength > 4) //shrink further for very long numbers
            nTextSize = 22;
        Bitmap oTextImage = BirthdayTheme.createNumberBitmap(context, sDd, nTextSize);
        mainLayout.setImageViewBitmap(R.id.W, oTextImage);

        //ACTUAL DATE
        Bitmap oTextImage2 = BirthdayTheme.createDateBitmap(context, WidgetUtils.getDateText(context, this.data.days), 10, 10);
        mainLayout.setImageViewBitmap(R.id.X, oTextImage2);

        //NAME
        String sName = this.data.name;
        // In the widget, a null or empty name shows the G8 image rather than leaving the view
        // blank.
        if (sName != null && sName.length() > 0)
        {
            Bitmap oTextImage3 = BirthdayTheme.createNameBitmap(context, this.data.name, 18, 16);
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
