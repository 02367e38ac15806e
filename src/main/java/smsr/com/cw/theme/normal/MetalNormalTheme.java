/*
 * Builds the Metal countdown widget from layout S0 as an inflated View or as RemoteViews, drawing
 * only the signed number and the title through MetalTheme. When there is no title, view C shows
 * drawable G8 in both forms. The code matches the Halloween theme apart from its theme class, its
 * layout and the styleFlag value.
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
import smsr.com.cw.theme.MetalTheme;
import smsr.com.cw.util.CountDownData;

public class MetalNormalTheme extends BaseTheme {

    private static final int layoutId = R.layout.S0;

    public MetalNormalTheme(int id, CountDownData data) {
        super(id, data);
        // Sets the styleFlag inherited from BaseTheme to true; it is not read in this class.
        styleFlag=true;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater) {
        RelativeLayout view = (RelativeLayout) inflater.inflate(layoutId, null, false);

        ImageView rs0 = (ImageView) view.findViewById(R.id.W);
        if (rs0 != null) {
            // The sign is kept, so a count of -2 is drawn as "-2" at size 42.
            Bitmap bits = MetalTheme.createNumberBitmap(context, String.format("%d", Integer.valueOf(data.remainingCount)),42);
            rs0.setImageBitmap(bits);
        }

        ImageView v = (ImageView) view.findViewById(R.id.C);
        // data.title must be non-null here; createRemoteViews also handles null.
        if (data.title.length() > 0) {
            if(v!=null) {
                v.setImageBitmap(MetalTheme.createTextBitmap(context, data.title,16,14));
            }
        }
        else{
            if(v!=null) {
                v.setImageResource(R.drawable.G8);
            }
        }



        return view;
    }

    @Override
    public RemoteViews createRemoteViews(Context context, LayoutInflater inflater) {
        RemoteViews rm = new RemoteViews(context.getPackageName(), layoutId);

        // Same signed count and size 42 as createView.
        Bitmap bits = MetalTheme.createNumberBitmap(context, String.format("%d", Integer.valueOf(data.remainingCount)),42);
        rm.setImageViewBitmap(R.id.W, bits);

        String tmp = data.title;

        if (tmp != null && tmp.length() > 0) {
            bits = MetalTheme.createTextBitmap(context, tmp, 16,14);
            rm.setImageViewBitmap(R.id.C, bits);
        }
        else{
            // Mirrors createView's empty-title branch with drawable G8.
            rm.setImageViewResource(R.id.C,R.drawable.G8);
        }

        return rm;
    }
}
