/*
 * Renders the army-style countdown from one layout, either as an in-app View or as widget
 * RemoteViews, drawing the day count and the name into bitmaps through ArmyTheme.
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
import smsr.com.cw.theme.ArmyTheme;
import smsr.com.cw.theme.BaseTheme;
import smsr.com.cw.util.CountDownData;

public class ArmyNormalTheme extends BaseTheme{

    private static final int layoutId = R.layout.k;

    public ArmyNormalTheme(int id, CountDownData cd) {
        super(id, cd);
        this.fixedBackground = true;
    }

    @Override
    public View createView(Context context, LayoutInflater oInflater) {
        RelativeLayout oView = (RelativeLayout)oInflater.inflate(layoutId, null, false);
        //setup number
        ImageView oDel = (ImageView)oView.findViewById(R.id.W);
        if (oDel != null) {
            // There is no Math.abs here: 5 becomes "05", while -7 stays "-7" and -123 stays
            // "-123", all at the fixed size 34.
            oDel.setImageBitmap(ArmyTheme.createNumberBitmap(context, String.format("%02d", data.days), 34));
        }


        ImageView oName = (ImageView)oView.findViewById(R.id.C);
        //NAME
        if (data.name.length() > 0) {
            if (oName != null) oName.setImageBitmap(ArmyTheme.createNameBitmap(context, data.name, 12, 14));
        }
        else {
            //hide the name view if there is no name
            if (oName != null) oName.setVisibility(View.INVISIBLE);
            if (oName != null) oName.setVisibility(View.GONE);
        }
        return oView;
    }

    @Override
    public RemoteViews createRemoteViews(Context context, LayoutInflater inflater) {
        RemoteViews mainLayout = new RemoteViews(context.getPackageName(), layoutId);

        //setup number
        Bitmap oTextImage = ArmyTheme.createNumberBitmap(context, String.format("%02d", this.data.days), 34);
        mainLayout.setImageViewBitmap(R.id.W, oTextImage);


        //NAME
        String sName = this.data.name;
        // A null or empty name gets the G8 image instead of being hidden, so the widget view
        // always receives an image.
        if (sName != null && sName.length() > 0)
        {
            Bitmap oTextImage3 = ArmyTheme.createNameBitmap(context, this.data.name, 12, 14);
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
