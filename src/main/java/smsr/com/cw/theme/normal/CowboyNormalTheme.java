/*
 * Builds the Cowboy-styled countdown widget for layout U in two forms: a live View, and
 * RemoteViews for the same layout. Both paths draw the absolute remaining count, the unit text
 * from WidgetUtils and the title as bitmaps through CowboyTheme, so the font sizes and view ids in
 * the two methods must stay in step.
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
import smsr.com.cw.theme.CowboyTheme;
import smsr.com.cw.util.CountDownData;
import smsr.com.cw.util.WidgetUtils;

public class CowboyNormalTheme extends BaseTheme {

    private static final int layoutId = R.layout.U;

    public CowboyNormalTheme(int id, CountDownData data) {
        super(id, data);
        // Sets the styleFlag inherited from BaseTheme to true; nothing in this class reads it.
        styleFlag=true;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater) {
        RelativeLayout view = (RelativeLayout) inflater.inflate(layoutId, null, false);

        ImageView rs0 = (ImageView) view.findViewById(R.id.W);
        if (rs0 != null) {
            // The sign is dropped before drawing, so a remainingCount of -5 is rendered as "5" at
            // size 34, while getUnitText below still receives the signed value.
            Bitmap bits = CowboyTheme.createNumberBitmap(context, String.format("%d", Integer.valueOf(Math.abs(data.remainingCount))),34);
            rs0.setImageBitmap(bits);
        }

        ImageView rs1 = (ImageView) view.findViewById(R.id.X);
        if (rs1 != null) {
            String tmp = WidgetUtils.getUnitText(context, data.remainingCount);
            rs1.setImageBitmap(CowboyTheme.createTextBitmap(context, tmp, 12,10));
        }

        ImageView v = (ImageView) view.findViewById(R.id.C);
        // An empty title leaves view C as the layout defines it; data.title must be non-null here,
        // whereas createRemoteViews also accepts null.
        if (data.title.length() > 0 && v != null) {
            v.setImageBitmap(CowboyTheme.createTextBitmap(context, data.title,16,14));
        }

        return view;
    }

    @Override
    public RemoteViews createRemoteViews(Context context, LayoutInflater inflater) {
        RemoteViews rm = new RemoteViews(context.getPackageName(), layoutId);

        Bitmap bits = CowboyTheme.createNumberBitmap(context, String.format("%d", Integer.valueOf(Math.abs(data.remainingCount))),34);
        rm.setImageViewBitmap(R.id.W, bits);

        bits = CowboyTheme.createTextBitmap(context, WidgetUtils.getUnitText(context, data.remainingCount),12,10);
        rm.setImageViewBitmap(R.id.X, bits);

        String tmp = data.title;

        if (tmp != null && tmp.length() > 0) {
            bits = CowboyTheme.createTextBitmap(context,tmp,16,14);
            rm.setImageViewBitmap(R.id.C, bits);
        }
        else{
            // With no title, drawable G8 is set explicitly, where createView leaves view C as the
            // layout defines it.
            rm.setImageViewResource(R.id.C,R.drawable.G8);
        }

        return rm;
    }
}
