/*
 * Builds the large fancy-circle countdown over layout r0, both as a live inflated view and as a
 * RemoteViews. For each of data.first, data.second and data.third, it asks
 * FancyCircleTheme.getCircleResourceId for a drawable id, passing slot number 1 to 3, the data and
 * ThemeSize.LARGE. It then sets text bitmaps of the days text and the two padded absolute values
 * at sizes 32, 28 and 24. Both methods wrap all work in a catch-all that prints the stack trace
 * and returns whatever was built so far, which may be null.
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
import smsr.com.cw.theme.CircleTheme;
import smsr.com.cw.theme.FancyCircleTheme;
import smsr.com.cw.theme.ThemeSize;
import smsr.com.cw.util.CountDownData;

public class FancyCircleLargeTheme extends BaseTheme {


    public FancyCircleLargeTheme(int layoutCode, CountDownData data) {
        super(layoutCode, data);
    }

    @Override
    public View createView(Context context, LayoutInflater layoutInflater) {
        // Starts as null, so if inflation throws the caller receives null rather than a view.
        RelativeLayout layout = null;
        try{
            layout = (RelativeLayout) layoutInflater.inflate(
                    R.layout.r0, null, false);

            ImageView first = (ImageView)layout.findViewById(R.id.w1);
            if(first != null){
                // data.first uses plain %d while the other slots use %02d. The lookup strings keep
                // their sign, unlike the text bitmaps below. For example, first 3, second 4 and
                // third 30 pass "3", "04" and "30". A second of -4 passes "-4" here but draws "04"
                // as text.
                int id = FancyCircleTheme.getCircleResourceId(context, String.format("%d", data.first),1,data, ThemeSize.LARGE);
                // Only a positive id is applied; otherwise the ImageView keeps the image the
                // layout declares.
                if(id > 0)
                    first.setImageResource(id);
            }

            ImageView second = (ImageView)layout.findViewById(R.id.x1);
            if(second != null){
                int id = FancyCircleTheme.getCircleResourceId(context, String.format("%02d", data.second), 2,data, ThemeSize.LARGE);
                if(id > 0)
                    second.setImageResource(id);
            }

            ImageView third = (ImageView)layout.findViewById(R.id.y1);
            if(third != null){
                int id = FancyCircleTheme.getCircleResourceId(context, String.format("%02d", data.third), 3,data, ThemeSize.LARGE);
                if(id > 0)
                    third.setImageResource(id);
            }

            ImageView viewDaysBottom = (ImageView)layout.findViewById(R.id.T1);
            if(viewDaysBottom != null)
                viewDaysBottom.setImageBitmap(FancyCircleTheme.createTextBitmap(context, getDaysText(),32,true));

            ImageView viewHoursTop = (ImageView)layout.findViewById(R.id.U1);
            // Math.abs happens before padding, so the text bitmap for second = -4 reads "04".
            if(viewHoursTop != null)
                viewHoursTop.setImageBitmap(FancyCircleTheme.createTextBitmap(context, String.format("%02d", Math.abs(data.second)),28,true));

            ImageView viewMinutesTop = (ImageView)layout.findViewById(R.id.V1);
            if(viewMinutesTop != null)
                viewMinutesTop.setImageBitmap(FancyCircleTheme.createTextBitmap(context, String.format("%02d", Math.abs(data.third)),24,true));

            ImageView viewLabel = (ImageView)layout.findViewById(R.id.C);
            // Needs a non-null label; an empty one makes the view GONE.
            if(data.label.length()>0){
                if(viewLabel != null)
                    viewLabel.setImageBitmap(FancyCircleTheme.createTextBitmap(context, data.label, 15,false));
            }else{
                if(viewLabel != null) {
                    viewLabel.setVisibility(View.INVISIBLE);
                    viewLabel.setVisibility(View.GONE);
                }
            }

        }catch (Exception e){
            // Any exception, including a failed cast or a null label, is only logged. The method
            // still returns layout, which is null if inflation failed and partly filled if a later
            // step threw.
            e.printStackTrace();
        }

        return layout;
    }

    @Override
    public RemoteViews createRemoteViews(Context context, LayoutInflater layoutInflater) {
        // Stays null until constructed, so a failure at construction makes this method return
        // null.
        RemoteViews customView = null;
        try {

            customView = new RemoteViews(context.getPackageName(), R.layout.r0);

            // These are the same three lookups as createView, and each resource is recorded only
            // when its id is positive.
            int id = FancyCircleTheme.getCircleResourceId(context, String.format("%d", data.first),1, data, ThemeSize.LARGE);
            if(id > 0)
                customView.setImageViewResource(R.id.w1, id);

            int id1 = FancyCircleTheme.getCircleResourceId(context, String.format("%02d", data.second),2, data, ThemeSize.LARGE);
            if(id1 > 0)
                customView.setImageViewResource(R.id.x1, id1);

            int id2 = FancyCircleTheme.getCircleResourceId(context, String.format("%02d", data.third),3, data, ThemeSize.LARGE);
            if(id2 > 0)
                customView.setImageViewResource(R.id.y1, id2);

            Bitmap tv_canvas_days = FancyCircleTheme.createTextBitmap(context, getDaysText(),32,true);
            customView.setImageViewBitmap(R.id.T1, tv_canvas_days);

            Bitmap tv_canvas_hours = FancyCircleTheme.createTextBitmap(context, String.format("%02d", Math.abs(data.second)),28,true);
            customView.setImageViewBitmap(R.id.U1, tv_canvas_hours);

            Bitmap tv_canvas_minutes = FancyCircleTheme.createTextBitmap(context, String.format("%02d", Math.abs(data.third)),24,true);
            customView.setImageViewBitmap(R.id.V1, tv_canvas_minutes);

            String label = data.label;
            // A null or empty label records GONE for the label view. Otherwise the view is made
            // visible before its bitmap is set.
            if (label != null && label.length() > 0) {
                Bitmap tv_canvas_label = CircleTheme.createTextBitmap(context, label, 15);
                customView.setViewVisibility(R.id.C, View.VISIBLE);
                customView.setImageViewBitmap(R.id.C, tv_canvas_label);
            }else {
                customView.setViewVisibility(R.id.C, View.GONE);
            }

        }catch (Exception e){
            // As in createView, failures are only logged, and the partly built RemoteViews or null
            // is returned.
            e.printStackTrace();
        }

        return customView;
    }
}
