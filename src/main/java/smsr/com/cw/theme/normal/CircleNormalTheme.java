/*
 * Renders the circle-style countdown: CircleTheme draws the day count into a bitmap, while the
 * name is shown as plain text in a TextView. createView and createRemoteViews use the same layout,
 * so the number and name ids are shared by both paths.
 */
package smsr.com.cw.theme.normal;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import smsr.com.cw.R;
import smsr.com.cw.theme.BaseTheme;
import smsr.com.cw.theme.CircleTheme;
import smsr.com.cw.theme.ThemeSize;
import smsr.com.cw.util.CountDownData;

public class CircleNormalTheme extends BaseTheme {
    public CircleNormalTheme(int id, CountDownData cd) {
        // fixedBackground is not set here, so it keeps whatever value BaseTheme gives it.
        super(id, cd);
    }


    @Override
    public View createView(Context context, LayoutInflater oInflater) {
        RelativeLayout oView = (RelativeLayout) oInflater.inflate(R.layout.L, null, false);
        //setup number
        ImageView oDel = (ImageView)oView.findViewById(R.id.W);
        if (oDel != null) {
            // There is no Math.abs: 8 becomes "08", while -3 stays "-3". The whole data object is
            // passed along with the text.
            oDel.setImageBitmap(CircleTheme.createCircleBitmap(context, String.format("%02d", data.days), 30, 80, 1, data, ThemeSize.NORMAL));
        }

        //NAME
        TextView oName = (TextView)oView.findViewById(R.id.D);
        if (data.name.length() > 0) {
            // The name is set as text, not drawn into a bitmap, so it needs no separate content
            // description.
            if (oName != null) oName.setText(data.name);
        }
        else {
            //hide the name view if there is no name
            if (oName != null) oName.setVisibility(View.INVISIBLE);
            if (oName != null) oName.setVisibility(View.GONE);
        }
        return oView;
    }

    @Override
    public RemoteViews createRemoteViews(Context context, LayoutInflater oInflater) {
        RemoteViews mainLayout = new RemoteViews(context.getPackageName(), R.layout.L);

        //setup number
        Bitmap oTextImage = CircleTheme.createCircleBitmap(context, String.format("%02d", this.data.days), 30, 80, 1, this.data, ThemeSize.NORMAL);
        mainLayout.setImageViewBitmap(R.id.W, oTextImage);


        //NAME
        String sName = this.data.name;
        // VISIBLE is set explicitly so that a widget whose name was hidden by an earlier update
        // shows it again. A null or empty name removes the view from the layout with GONE.
        if (sName != null && sName.length() > 0)
        {
            mainLayout.setViewVisibility(R.id.D, View.VISIBLE);
            mainLayout.setTextViewText(R.id.D, this.data.name);
        }
        else
        {
            //hide the name view if there is no name
            mainLayout.setViewVisibility(R.id.D, View.GONE);
        }

        return mainLayout;
    }
}
