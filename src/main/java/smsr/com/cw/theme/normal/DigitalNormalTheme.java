/*
 * Builds the Digital-styled countdown widget from layout a0, once as an inflated View and once as
 * RemoteViews. Each path draws the absolute remaining count at size 48, the unit text at 12 and
 * the title at 18 through DigitalTheme. When the title is empty, view C is removed from the layout
 * rather than filled, so the number and unit then take the whole widget.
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
import smsr.com.cw.theme.DigitalTheme;
import smsr.com.cw.util.CountDownData;
import smsr.com.cw.util.WidgetUtils;

public class DigitalNormalTheme extends BaseTheme {

    public DigitalNormalTheme(int id, CountDownData data) {
        super(id, data);
    }


    @Override
    public View createView(Context context, LayoutInflater inflater) {
        RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.a0, null, false);

        ImageView rs0 = (ImageView) view.findViewById(R.id.W);
        if (rs0 != null) {
            // Math.abs turns a count of -12 into "12"; the signed value is still passed to
            // getUnitText for view X.
            Bitmap bits = DigitalTheme.createNumberBitmap(context, String.format("%d", Integer.valueOf(Math.abs(data.remainingCount))),48);
            rs0.setImageBitmap(bits);
        }

        ImageView rs1 = (ImageView) view.findViewById(R.id.X);
        if (rs1 != null) {
            String tmp = WidgetUtils.getUnitText(context, data.remainingCount);
            rs1.setImageBitmap(DigitalTheme.createTextBitmap(context, tmp, 12));
        }

        ImageView v = (ImageView) view.findViewById(R.id.C);
        // data.title must be non-null here; createRemoteViews also handles a null title.
        if (data.title.length() > 0) {
            if(v!=null) {
                v.setImageBitmap(DigitalTheme.createTextBitmap(context, data.title,18));
            }
        }
        else{
            if(v!=null) {
                v.setVisibility(View.INVISIBLE);
                // The last call wins, so view C ends up GONE and gives up its space in the
                // RelativeLayout, not just hidden.
                v.setVisibility(View.GONE);
            }
        }




        return view;
    }

    @Override
    public RemoteViews createRemoteViews(Context context, LayoutInflater inflater) {
        RemoteViews rm = new RemoteViews(context.getPackageName(), R.layout.a0);

        Bitmap bits = DigitalTheme.createNumberBitmap(context, String.format("%d", Integer.valueOf(Math.abs(data.remainingCount))),48);
        rm.setImageViewBitmap(R.id.W, bits);

        bits = DigitalTheme.createTextBitmap(context, WidgetUtils.getUnitText(context, data.remainingCount),12);
        rm.setImageViewBitmap(R.id.X, bits);

        String tmp = data.title;

        if (tmp != null && tmp.length() > 0) {
            bits = DigitalTheme.createTextBitmap(context,tmp, 18);
            // Visibility is set in both branches, so the final state of view C depends only on
            // whether a title is present.
            rm.setViewVisibility(R.id.C, View.VISIBLE);
            rm.setImageViewBitmap(R.id.C, bits);
        }
        else{
            // GONE, as in createView, so both renderings lay out the same way without a title.
            rm.setViewVisibility(R.id.C, View.GONE);
        }


        return rm;
    }
}
