/*
 * Builds one large countdown layout in two forms. createView inflates layout b0 into a live
 * RelativeLayout and fills its ImageViews directly. createRemoteViews records the same bitmaps
 * against the same view ids in a RemoteViews. DigitalTheme draws every number and word to a
 * Bitmap: numbers at size 48, unit words at 12 and the label at 18. Both paths read the same
 * inherited state, getDaysText() and data.second, data.third and data.label, so for the same data
 * the two outputs carry the same digits and words.
 */
package smsr.com.cw.theme.large;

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
import smsr.com.cw.util.AndroidUtils;
import smsr.com.cw.util.CountDownData;

public class DigitalLargeTheme extends BaseTheme {
    public DigitalLargeTheme(int layoutCode, CountDownData data){
        super(layoutCode, data);
    }

    @Override
    public View createView(Context context, LayoutInflater layoutInflater) {
        // Inflating with a null root and attachToRoot false returns the layout's own root view.
        // The cast needs that root to be a RelativeLayout, or a ClassCastException is thrown here.
        RelativeLayout layout = (RelativeLayout) layoutInflater.inflate(
                R.layout.b0, null, false);

        ImageView viewDaysTop = (ImageView)layout.findViewById(R.id.W);
        // Each findViewById result is null-checked, so a layout lacking one of these ids leaves
        // that slot as inflated instead of failing.
        if(viewDaysTop != null)
            viewDaysTop.setImageBitmap(DigitalTheme.createNumberBitmap(context, getDaysText(),48));
        ImageView viewDaysBottom = (ImageView)layout.findViewById(R.id.X);
        if(viewDaysBottom != null)
            viewDaysBottom.setImageBitmap(DigitalTheme.createTextBitmap(context, context.getString(R.string.J),12));
        // The value is made non-negative and padded to at least two digits. For example,
        // data.second of -7 gives "07" and 5 gives "05", while 123 stays "123" because %02d only
        // sets a minimum width.
        ImageView viewHoursTop = (ImageView)layout.findViewById(R.id.f1);
        if(viewHoursTop != null)
            if(!AndroidUtils.useAlternateDigits(context))
                viewHoursTop.setImageBitmap(DigitalTheme.createNumberBitmap(context, String.format("%02d", Math.abs(data.second)), 48));
            else
                viewHoursTop.setImageBitmap(DigitalTheme.createNumberBitmap(context, String.format("%02d", Math.abs(data.second)), 48));


        ImageView viewHoursBottom = (ImageView)layout.findViewById(R.id.g1);
        if(viewHoursBottom != null)
            viewHoursBottom.setImageBitmap(DigitalTheme.createTextBitmap(context, context.getString(R.string.d0),12));

        // data.third goes through the same sign and padding rule as data.second above.
        ImageView viewMinutesTop = (ImageView)layout.findViewById(R.id.z1);
        if(viewMinutesTop != null)
            if(!AndroidUtils.useAlternateDigits(context))
                viewMinutesTop.setImageBitmap(DigitalTheme.createNumberBitmap(context, String.format("%02d", Math.abs(data.third)), 48));
            else
                viewMinutesTop.setImageBitmap(DigitalTheme.createNumberBitmap(context, String.format("%02d", Math.abs(data.third)), 48));


        ImageView viewMinutesBottom = (ImageView)layout.findViewById(R.id.A1);
        if(viewMinutesBottom != null)
            viewMinutesBottom.setImageBitmap(DigitalTheme.createTextBitmap(context, context.getString(R.string.j0),12));

        ImageView viewLabel = (ImageView)layout.findViewById(R.id.C);
        // data.label is dereferenced here without a null check, so this path needs a non-null
        // label; an empty one goes to the else branch.
        if(data.label.length()>0){
            if(viewLabel != null)
                viewLabel.setImageBitmap(DigitalTheme.createTextBitmap(context, data.label, 18));
        }else{
            // An empty label leaves this view GONE, so it takes no space in the RelativeLayout.
            if(viewLabel != null) {
                viewLabel.setVisibility(View.INVISIBLE);
                viewLabel.setVisibility(View.GONE);
            }
        }

        return layout;
    }

    @Override
    public RemoteViews createRemoteViews(Context context, LayoutInflater layoutInflater) {
        // The RemoteViews only records actions against view ids and inflates nothing here, so each
        // bitmap is built and stored without any view lookup or null check.
        RemoteViews customView = new RemoteViews(context.getPackageName(), R.layout.b0);

        Bitmap ib_vdt = DigitalTheme.createNumberBitmap(context, getDaysText(),48);
        customView.setImageViewBitmap(R.id.W, ib_vdt);

        Bitmap ib_vdb = DigitalTheme.createTextBitmap(context, context.getString(R.string.J),12);
        customView.setImageViewBitmap(R.id.X, ib_vdb);

        // Uses the same padding and sign rule as createView, so the remote view and the live view
        // show the same digits for the same data.
        Bitmap ib_vht;
        if(!AndroidUtils.useAlternateDigits(context))
            ib_vht = DigitalTheme.createNumberBitmap(context, String.format("%02d", Math.abs(data.second)), 48);
        else
            ib_vht = DigitalTheme.createNumberBitmap(context, String.format("%02d", Math.abs(data.second)), 48);
        customView.setImageViewBitmap(R.id.f1, ib_vht);

        Bitmap ib_vhb= DigitalTheme.createTextBitmap(context, context.getString(R.string.d0),12);
        customView.setImageViewBitmap(R.id.g1, ib_vhb);

        Bitmap ib_vmt;
        if(!AndroidUtils.useAlternateDigits(context))
            ib_vmt = DigitalTheme.createNumberBitmap(context, String.format("%02d", Math.abs(data.third)), 48);
        else
            ib_vmt = DigitalTheme.createNumberBitmap(context, String.format("%02d", Math.abs(data.third)), 48);
        customView.setImageViewBitmap(R.id.z1, ib_vmt);

        Bitmap ib_vmb = DigitalTheme.createTextBitmap(context, context.getString(R.string.j0),12);
        customView.setImageViewBitmap(R.id.A1, ib_vmb);

        String label = data.label;
        // Unlike createView, a null label is treated like an empty one. Visibility is set in both
        // branches, so the result does not depend on the layout's default for this view.
        if (label != null && label.length() > 0) {
            Bitmap ib_label = DigitalTheme.createTextBitmap(context, label, 18);
            customView.setViewVisibility(R.id.C, View.VISIBLE);
            customView.setImageViewBitmap(R.id.C, ib_label);
        }else {
            customView.setViewVisibility(R.id.C, View.GONE);
        }

        return customView;
    }
}
