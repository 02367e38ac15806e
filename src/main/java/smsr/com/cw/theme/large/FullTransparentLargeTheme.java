/*
 * Renders the large fully transparent countdown from layout y0, both as a live view and as a
 * RemoteViews. Both draw every value and unit word through TransparentTheme.createTextBitmap,
 * using the inherited getDaysText() and data fields. Numbers are drawn at size 32, unit words at
 * 10 and the label at 16. Only the RemoteViews path also passes each shown string to the inherited
 * setContentDescription. Only that path sets an image in the label slot when the label is empty.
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
import smsr.com.cw.theme.TransparentTheme;
import smsr.com.cw.util.AndroidUtils;
import smsr.com.cw.util.CountDownData;

public class FullTransparentLargeTheme extends BaseTheme {

    /**
     * Shared by both methods, so the live view and the RemoteViews target the same layout.
     */
    private static final int layoutId = R.layout.y0;

    public FullTransparentLargeTheme(int layoutCode, CountDownData data){
        super(layoutCode, data);
    }

    @Override
    public View createView(Context context, LayoutInflater layoutInflater) {
        // The inflated root must be a RelativeLayout for this cast to succeed.
        RelativeLayout layout = (RelativeLayout) layoutInflater.inflate(
                layoutId, null, false);

        ImageView viewDaysTop = (ImageView)layout.findViewById(R.id.W);
        // Each lookup is null-checked, so a missing id just leaves that slot unfilled.
        if(viewDaysTop != null)
            viewDaysTop.setImageBitmap(TransparentTheme.createTextBitmap(context, getDaysText(), 32));
        ImageView viewDaysBottom = (ImageView)layout.findViewById(R.id.X);
        if(viewDaysBottom != null)
            viewDaysBottom.setImageBitmap(TransparentTheme.createTextBitmap(context, context.getString(R.string.J),10));
        ImageView viewHoursTop = (ImageView)layout.findViewById(R.id.f1);
        // Sign is dropped, then padded to two digits: second = 9 draws "09" and second = -12 draws
        // "12".
        if(viewHoursTop != null) {
            if (!AndroidUtils.useAlternateDigits(context))
                viewHoursTop.setImageBitmap(TransparentTheme.createTextBitmap(context, String.format("%02d", Math.abs(data.second)), 32));
            else
                viewHoursTop.setImageBitmap(TransparentTheme.createTextBitmap(context, String.format("%02d", Math.abs(data.second)), 32));
        }


        ImageView viewHoursBottom = (ImageView)layout.findViewById(R.id.g1);
        if(viewHoursBottom != null)
            viewHoursBottom.setImageBitmap(TransparentTheme.createTextBitmap(context, context.getString(R.string.d0),10));

        ImageView viewMinutesTop = (ImageView)layout.findViewById(R.id.z1);
        if(viewMinutesTop != null) {
            if (!AndroidUtils.useAlternateDigits(context))
                viewMinutesTop.setImageBitmap(TransparentTheme.createTextBitmap(context, String.format("%02d", Math.abs(data.third)), 32));
            else
                viewMinutesTop.setImageBitmap(TransparentTheme.createTextBitmap(context, String.format("%02d", Math.abs(data.third)), 32));
        }


        ImageView viewMinutesBottom = (ImageView)layout.findViewById(R.id.A1);
        if(viewMinutesBottom != null)
            viewMinutesBottom.setImageBitmap(TransparentTheme.createTextBitmap(context, context.getString(R.string.j0),10));

        ImageView viewLabel = (ImageView)layout.findViewById(R.id.C);
        // Needs a non-null label. When it is empty nothing is done, so the label view keeps the
        // image and visibility declared in the layout.
        if(data.label.length()>0){
            if(viewLabel != null)
                viewLabel.setImageBitmap(TransparentTheme.createTextBitmap(context, data.label, 16));
        }

        return layout;
    }

    @Override
    public RemoteViews createRemoteViews(Context context, LayoutInflater layoutInflater) {
        // Each slot below follows the same order: get the string, draw it, record the bitmap, then
        // record the same string as the view's content description.
        RemoteViews customView = new RemoteViews(context.getPackageName(), layoutId);

        // Held in a local so the bitmap and the content description use identical text.
        String  days = getDaysText();
        Bitmap tv_canvas_days = TransparentTheme.createTextBitmap(context, days,32);
        customView.setImageViewBitmap(R.id.W, tv_canvas_days);
        setContentDescription(customView, R.id.W, days );

        String  dDays = context.getString(R.string.J);
        Bitmap tv_canvas_days_bottom = TransparentTheme.createTextBitmap(context,dDays,10);
        customView.setImageViewBitmap(R.id.X, tv_canvas_days_bottom);
        setContentDescription(customView, R.id.X, dDays );

        Bitmap tv_canvas_hours;
        if(!AndroidUtils.useAlternateDigits(context))
            tv_canvas_hours = TransparentTheme.createTextBitmap(context, String.format("%02d", Math.abs(data.second)),32);
        else
            tv_canvas_hours = TransparentTheme.createTextBitmap(context, String.format("%02d", Math.abs(data.second)),32);
        customView.setImageViewBitmap(R.id.f1, tv_canvas_hours);
        // The description uses the unpadded absolute value, so second = -5 draws "05" but is
        // described as "5".
        setContentDescription(customView, R.id.f1, String.valueOf(Math.abs(data.second)));

        String  dHours = context.getString(R.string.d0);
        Bitmap tv_canvas_hours_bottom = TransparentTheme.createTextBitmap(context,dHours,10);
        customView.setImageViewBitmap(R.id.g1, tv_canvas_hours_bottom);
        setContentDescription(customView, R.id.g1, dHours );

        Bitmap tv_canvas_minutes;
        if(!AndroidUtils.useAlternateDigits(context))
            tv_canvas_minutes = TransparentTheme.createTextBitmap(context, String.format("%02d", Math.abs(data.third)),32);
        else
            tv_canvas_minutes = TransparentTheme.createTextBitmap(context, String.format("%02d", Math.abs(data.third)),32);
        customView.setImageViewBitmap(R.id.z1, tv_canvas_minutes);
        // Same rule as the hours slot: third = 7 draws "07" and is described as "7".
        setContentDescription(customView, R.id.z1, String.valueOf(Math.abs(data.third)));

        String  dMinutes = context.getString(R.string.j0);
        Bitmap tv_canvas_minutes_bottom = TransparentTheme.createTextBitmap(context,dMinutes,10);
        customView.setImageViewBitmap(R.id.A1, tv_canvas_minutes_bottom);
        setContentDescription(customView, R.id.A1, dMinutes );

        String label = data.label;
        // Unlike createView, this path checks the label for null before using it.
        if (label != null && label.length() > 0) {
            Bitmap tv_canvas_label = TransparentTheme.createTextBitmap(context, label,16);
            customView.setImageViewBitmap(R.id.C, tv_canvas_label);
            setContentDescription(customView, R.id.C, data.label );
        }else {
            // A null or empty label records the drawable G8 for the label view and sets no content
            // description for it.
            customView.setImageViewResource(R.id.C, R.drawable.G8);
        }

        return customView;
    }
}
