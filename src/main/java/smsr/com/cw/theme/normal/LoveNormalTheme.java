/*
 * Builds the Love countdown widget from layout N0 as an inflated View or as RemoteViews. Both
 * shrink the number font as the digit count grows and draw the number, unit and title through
 * LoveTheme. The static LoveTheme.animationStarted flag is shared across instances: the first
 * createView to run plays frame animation Q0 in view a1, then swaps in a still image after a
 * delay. Every later createView, and every createRemoteViews, sets the still image from
 * LoveTheme.getImageResource at once.
 */
package smsr.com.cw.theme.normal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;

import smsr.com.cw.R;
import smsr.com.cw.theme.BaseTheme;
import smsr.com.cw.theme.LoveTheme;
import smsr.com.cw.theme.ThemeSize;
import smsr.com.cw.util.CountDownData;
import smsr.com.cw.util.WidgetUtils;

public class LoveNormalTheme extends BaseTheme {

    /**
     * Set only on the first createView, when the delayed swap to the still image is posted.
     */
    Handler handler;
    private static final int layoutId = R.layout.N0;


    public LoveNormalTheme(int id, CountDownData data) {
        super(id, data);
        styleFlag=true;
    }


    @Override
    public View createView(final Context context, LayoutInflater inflater) {
        RelativeLayout view = (RelativeLayout) inflater.inflate(layoutId, null, false);

        // The base size is 28, minus 3 for more than three digits and minus 3 more for more than
        // four. For example, "123" stays 28, "1234" gives 25 and "12345" gives 22.
        int size=28;
        // The sign is removed first, so -1500 becomes "1500", four digits, and is drawn at size
        // 25.
        String months= String.format("%d", Integer.valueOf(Math.abs(data.remainingCount)));
        int len=months.length();

        if(len>3) {
            size=size-3;
        }
        if(len>4) {
            size=size-3;
        }

        final ImageView rs = (ImageView) view.findViewById(R.id.a1);
        if(rs!=null){
            // Q0 is cast to AnimationDrawable and started only while the shared flag is still
            // false, so it must be an animation-list drawable.
            if (!LoveTheme.animationStarted) {
                rs.setImageResource(R.drawable.Q0);
                ((AnimationDrawable) rs.getDrawable()).start();
            }
        }

        ImageView rs0 = (ImageView) view.findViewById(R.id.W);
        if (rs0 != null) {
            rs0.setImageBitmap(LoveTheme.createNumberBitmap(context, months, size));
        }

        ImageView rs1 = (ImageView) view.findViewById(R.id.X);
        if (rs1 != null) {
            String tmp = WidgetUtils.getUnitText(context, data.remainingCount);
            rs1.setImageBitmap(LoveTheme.createUnitBitmap(context, tmp,10));
        }

        ImageView v = (ImageView) view.findViewById(R.id.C);
        if (data.title.length() > 0) {
            if(v!=null) {
                v.setImageBitmap(LoveTheme.createTitleBitmap(context, data.title,18));
            }
        }
        else{
            if(v!=null) {
                v.setVisibility(View.INVISIBLE);
                v.setVisibility(View.GONE);
            }
        }

        // The intro animation plays only once; afterwards the static background is shown.
        if(!LoveTheme.animationStarted) {
            // Set before posting, so a createView on any instance that runs later skips the
            // animation.
            LoveTheme.animationStarted = true;
            handler = new Handler();
            // new Handler() binds to the calling thread's Looper; after 1100 ms the Runnable
            // replaces the animation in view a1 with the still image.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    int resId = LoveTheme.getImageResource(data, ThemeSize.NORMAL);
                    if (rs != null) {
                        rs.setImageResource(resId);
                    }
                }
            }, 1100);
        }
        else{
            // Once the animation has been claimed, the still image is shown at once with no delay.
            int resId = LoveTheme.getImageResource(data,ThemeSize.NORMAL);
            if(rs!=null) {
                rs.setImageResource(resId);
            }
        }

        return view;
    }

    @Override
    public RemoteViews createRemoteViews(Context context, LayoutInflater inflater) {
        RemoteViews rm = new RemoteViews(context.getPackageName(), layoutId);

        // Same size steps as createView, so the widget and the in-app view use matching font
        // sizes.
        int size=28;
        String months= String.format("%d", Integer.valueOf(Math.abs(data.remainingCount)));
        int len=months.length();

        if(len>3) {
            size=size-3;
        }
        if(len>4) {
            size=size-3;
        }

        Bitmap bits = LoveTheme.createNumberBitmap(context, months, size);
        rm.setImageViewBitmap(R.id.W, bits);

        bits = LoveTheme.createUnitBitmap(context, WidgetUtils.getUnitText(context, data.remainingCount),10);
        rm.setImageViewBitmap(R.id.X, bits);

        String tmp = data.title;

        if (tmp != null && tmp.length() > 0) {
            rm.setViewVisibility(R.id.C, View.VISIBLE);
            bits = LoveTheme.createTitleBitmap(context,tmp,18);
            rm.setImageViewBitmap(R.id.C, bits);
        }
        else{
            rm.setViewVisibility(R.id.C, View.INVISIBLE);
            rm.setViewVisibility(R.id.C, View.GONE);
        }

        // RemoteViews never play the Q0 animation; view a1 always gets the still image here.
        int resId =  LoveTheme.getImageResource(data,ThemeSize.NORMAL);
        rm.setImageViewResource(R.id.a1, resId);

        return rm;
    }
}
