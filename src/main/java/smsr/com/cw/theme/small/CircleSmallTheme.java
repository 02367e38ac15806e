/*
 * Renders the small circle-styled widget: CircleTheme draws the day count inside a circle bitmap,
 * given the whole CountDownData and ThemeSize.SMALL, with an optional title below it. Unlike the
 * other themes here, the constructor leaves staticContent as BaseTheme sets it, and the day count
 * keeps its sign.
 */
package smsr.com.cw.theme.small;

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
import smsr.com.cw.theme.ThemeSize;
import smsr.com.cw.util.CountDownData;

/**
 * Circle widget
 */

public class CircleSmallTheme extends BaseTheme {

    public CircleSmallTheme(int wId, CountDownData cdd) {
        super(wId, cdd);
    }

    @Override
    public View createView(Context context, LayoutInflater inflater) {
        RelativeLayout rl = (RelativeLayout) inflater.inflate(R.layout.M, null, false);

        ImageView iv = (ImageView) rl.findViewById(R.id.W);
        if (iv != null)
            iv.setImageBitmap(CircleTheme.createCircleBitmap(context, String.format("%02d", data.days), 24, 80, 1, data, ThemeSize.SMALL));

        iv = (ImageView) rl.findViewById(R.id.C);
        if (data.title.length() > 0) {
            if (iv != null)
                iv.setImageBitmap(CircleTheme.createTextBitmap(context, data.title, 14));
        } else {
            if (iv != null) {
                iv.setVisibility(ImageView.INVISIBLE);
                iv.setVisibility(ImageView.GONE);
            }
        }

        return rl;
    }

    @Override
    public RemoteViews createRemoteViews(Context context, LayoutInflater inflater) {
        RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.M);

        String timeStr = String.format("%02d", data.days);

        Bitmap textBmp = CircleTheme.createCircleBitmap(context, timeStr, 24, 80, 1, data, ThemeSize.SMALL);
        rv.setImageViewBitmap(R.id.W, textBmp);

        if (data.title != null && data.title.length() > 0) {
            textBmp = CircleTheme.createTextBitmap(context, data.title, 14);
            // Both branches set visibility explicitly, so the result depends neither on the layout
            // default nor on an earlier update applied to the same widget.
            rv.setViewVisibility(R.id.C, View.VISIBLE);
            rv.setImageViewBitmap(R.id.C, textBmp);
        } else {
            rv.setViewVisibility(R.id.C, View.GONE);
        }

        return rv;
    }
}
