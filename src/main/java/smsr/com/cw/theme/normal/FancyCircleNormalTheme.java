/*
 * Builds the FancyCircle countdown widget from layout s0 as an inflated View or as RemoteViews.
 * Unlike the other themes here, it passes the signed remainingCount, picks a ready-made circle
 * drawable from FancyCircleTheme for view w1, draws the number into view T1 and writes the title
 * as plain text into TextView D. Both methods wrap their work in a try block and print any
 * exception, so a caller can get null, or a partly filled result, instead of an exception.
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
import smsr.com.cw.theme.FancyCircleTheme;
import smsr.com.cw.theme.ThemeSize;
import smsr.com.cw.util.CountDownData;

public class FancyCircleNormalTheme extends BaseTheme {


    public FancyCircleNormalTheme(int id, CountDownData data) {
        super(id, data);
    }


    @Override
    public View createView(Context context, LayoutInflater inflater) {

        // Stays null if inflation throws, and that null is what the method then returns.
        RelativeLayout view = null;
        try {
            view = (RelativeLayout) inflater.inflate(R.layout.s0, null, false);


            ImageView rs0 = (ImageView) view.findViewById(R.id.w1);
            if (rs0 != null) {
                // The count keeps its sign, so -3 is formatted as "-3"; 1, data and
                // ThemeSize.NORMAL go to FancyCircleTheme unchanged.
                int resId = FancyCircleTheme.getCircleResourceId(context, String.format("%d", Integer.valueOf(data.remainingCount)), 1, data, ThemeSize.NORMAL);
                // A resource id of 0 or below is skipped, leaving view w1 with whatever image the
                // layout gives it.
                if (resId > 0) {
                    rs0.setImageResource(resId);
                }
            }


            ImageView rs1 = (ImageView) view.findViewById(R.id.T1);
            if (rs1 != null) {
                // The same signed count is drawn as a bitmap at size 30 into T1.
                rs1.setImageBitmap(FancyCircleTheme.createTextBitmap(context, String.format("%d", Integer.valueOf(data.remainingCount)), 30, true));
            }

            TextView v = (TextView) view.findViewById(R.id.D);
            // data.title must be non-null here; a NullPointerException would be caught below and
            // return the view as filled so far.
            if (data.title.length() > 0) {
                if(v!=null) {
                    v.setText(data.title);
                }
            }
            else{
                if(v!=null) {
                    v.setVisibility(View.INVISIBLE);
                    v.setVisibility(View.GONE);
                }
            }


        } catch (Exception e) {
            // The exception is only printed, and execution continues to return whatever view was
            // built.
            e.printStackTrace();
        }


        return view;
    }

    @Override
    public RemoteViews createRemoteViews(Context context, LayoutInflater inflater) {
        // Stays null if the RemoteViews constructor throws, so callers must handle a null result.
        RemoteViews rm = null;


        try {
            rm = new RemoteViews(context.getPackageName(), R.layout.s0);


            // The same lookup as in createView; a result of 0 or below leaves w1 as laid out.
            int resId = FancyCircleTheme.getCircleResourceId(context, String.format("%d", Integer.valueOf(data.remainingCount)), 1, data, ThemeSize.NORMAL);
            if (resId > 0) {
                rm.setImageViewResource(R.id.w1, resId);
            }


            Bitmap bits = FancyCircleTheme.createTextBitmap(context, String.format("%d", Integer.valueOf(data.remainingCount)), 30, true);
            rm.setImageViewBitmap(R.id.T1, bits);

            String tmp = data.title;

            if (tmp != null && tmp.length() > 0) {
                rm.setViewVisibility(R.id.D, View.VISIBLE);
                rm.setTextViewText(R.id.D, data.title);
            }
            else{
                rm.setViewVisibility(R.id.D, View.INVISIBLE);
                // The second call overrides the first, so view D ends up GONE.
                rm.setViewVisibility(R.id.D, View.GONE);
            }



        } catch (Exception e) {
            // A failure after construction returns RemoteViews that carry only the actions added
            // before the exception.
            e.printStackTrace();
        }


        return rm;
    }
}
