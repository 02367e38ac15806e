/*
 * Renders the large Halloween countdown from layout A0, both as a live view and as a RemoteViews.
 * Numbers go through HalloweenTheme.createNumberBitmap at size 38. Unit words and the label go
 * through HalloweenTheme.createTextBitmap with two size arguments: 10 and 8 for unit words, 16 and
 * 14 for the label. In both paths an empty label puts the drawable G8 in the label slot rather
 * than hiding it.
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
import smsr.com.cw.theme.HalloweenTheme;
import smsr.com.cw.util.AndroidUtils;
import smsr.com.cw.util.CountDownData;

public class HalloweenLargeTheme extends BaseTheme {

    private static final int layoutId = R.layout.A0;

    public HalloweenLargeTheme(int layoutCode, CountDownData data) {
        super(layoutCode, data);
        // Every instance sets the inherited enabled flag to false right after the base constructor
        // runs, whatever data is passed.
        enabled = false;
    }

    @Override
    public View createView(Context context, LayoutInflater layoutInflater) {
        // Inflated without attaching to a parent; the root must be a RelativeLayout for the cast.
        RelativeLayout layout = (RelativeLayout) layoutInflater.inflate(
                layoutId, null, false);

        ImageView viewDaysTop = (ImageView)layout.findViewById(R.id.W);
        // Each lookup is null-checked, so a layout without that id is skipped rather than failing.
        if(viewDaysTop != null)
            viewDaysTop.setImageBitmap(HalloweenTheme.createNumberBitmap(context, getDaysText(),38));
        ImageView viewDaysBottom = (ImageView)layout.findViewById(R.id.X);
        if(viewDaysBottom != null)
            viewDaysBottom.setImageBitmap(HalloweenTheme.createTextBitmap(context, context.getString(R.string.J),10,8));
        ImageView viewHoursTop = (ImageView)layout.findViewById(R.id.f1);
        // The hours value loses its sign and is padded: second = 3 draws "03", and second = -15
        // draws "15".
        if(viewHoursTop != null) {
            if (!AndroidUtils.useAlternateDigits(context))
                viewHoursTop.setImageBitmap(HalloweenTheme.createNumberBitmap(context, String.format("%02d", Math.abs(data.second)), 38));
            else
                viewHoursTop.setImageBitmap(HalloweenTheme.createNumberBitmap(context, String.format("%02d", Math.abs(data.second)), 38));
        }


        ImageView viewHoursBottom = (ImageView)layout.findViewById(R.id.g1);
        if(viewHoursBottom != null)
            viewHoursBottom.setImageBitmap(HalloweenTheme.createTextBitmap(context, context.getString(R.string.d0),10,8));

        ImageView viewMinutesTop = (ImageView)layout.findViewById(R.id.z1);
        if(viewMinutesTop != null) {
            if (!AndroidUtils.useAlternateDigits(context))
                viewMinutesTop.setImageBitmap(HalloweenTheme.createNumberBitmap(context, String.format("%02d", Math.abs(data.third)), 38));
            else
                viewMinutesTop.setImageBitmap(HalloweenTheme.createNumberBitmap(context, String.format("%02d", Math.abs(data.third)), 38));
        }


        ImageView viewMinutesBottom = (ImageView)layout.findViewById(R.id.A1);
        if(viewMinutesBottom != null)
            viewMinutesBottom.setImageBitmap(HalloweenTheme.createTextBitmap(context, context.getString(R.string.j0),10,8));

        ImageView viewLabel = (ImageView)layout.findViewById(R.id.C);
        // Needs a non-null label, since length() is called on it directly.
        if(data.label.length()>0){
            if(viewLabel != null)
                viewLabel.setImageBitmap(HalloweenTheme.createTextBitmap(context, data.label, 16,14));
        }else{
            // Both label branches give the view an explicit image, matching what createRemoteViews
            // records.
            if(viewLabel != null)
                viewLabel.setImageResource(R.drawable.G8);
        }

        return layout;
    }

    @Override
    public RemoteViews createRemoteViews(Context context, LayoutInflater layoutInflater) {
        // Every bitmap is built up front and recorded by view id; no view lookup happens here.
        RemoteViews customView = new RemoteViews(context.getPackageName(), layoutId);

        Bitmap tv_canvas_days = HalloweenTheme.createNumberBitmap(context, getDaysText(),38);
        customView.setImageViewBitmap(R.id.W, tv_canvas_days);

        Bitmap tv_canvas_days_bottom = HalloweenTheme.createTextBitmap(context,context.getString(R.string.J),10,8);
        customView.setImageViewBitmap(R.id.X, tv_canvas_days_bottom);

        // Same sign and padding rule as createView, so the two outputs agree for the same data.
        Bitmap tv_canvas_hours;
        if(!AndroidUtils.useAlternateDigits(context))
            tv_canvas_hours = HalloweenTheme.createNumberBitmap(context, String.format("%02d", Math.abs(data.second)),38);
        else
            tv_canvas_hours = HalloweenTheme.createNumberBitmap(context, String.format("%02d", Math.abs(data.second)),38);
        customView.setImageViewBitmap(R.id.f1, tv_canvas_hours);

        Bitmap tv_canvas_hours_bottom = HalloweenTheme.createTextBitmap(context,context.getString(R.string.d0),10,8);
        customView.setImageViewBitmap(R.id.g1, tv_canvas_hours_bottom);

        Bitmap tv_canvas_minutes;
        if(!AndroidUtils.useAlternateDigits(context))
            tv_canvas_minutes = HalloweenTheme.createNumberBitmap(context, String.format("%02d", Math.abs(data.third)),38);
        else
            tv_canvas_minutes = HalloweenTheme.createNumberBitmap(context, String.format("%02d", Math.abs(data.third)),38);
        customView.setImageViewBitmap(R.id.z1, tv_canvas_minutes);

        Bitmap tv_canvas_minutes_bottom = HalloweenTheme.createTextBitmap(context,context.getString(R.string.j0),10,8);
        customView.setImageViewBitmap(R.id.A1, tv_canvas_minutes_bottom);

        String label = data.label;
        // Both a null label and an empty label take the G8 branch below.
        if (label != null && label.length() > 0) {
            Bitmap tv_canvas_label = HalloweenTheme.createTextBitmap(context, label,16,14);
            customView.setImageViewBitmap(R.id.C, tv_canvas_label);
        }else {
            customView.setImageViewResource(R.id.C, R.drawable.G8);
        }

        return customView;
    }
}
