/*
 * Renders a countdown in the small love style, with a heart image, a number, and either the title
 * or a days label. createView plays the heart_animation frame animation only while the static flag
 * LoveTheme.introShown is false, then sets that flag. After 1100 ms it replaces the heart with the
 * image that LoveTheme.getImageResource picks for the data; later calls go straight to that image.
 * createRemoteViews never animates and always sets the heart image directly. The number keeps its
 * sign when there is a title and drops it when there is none.
 */
package smsr.com.cw.theme.small;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.text.TextUtils;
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

public class LoveSmallTheme extends BaseTheme {

	private static final int layoutId = R.layout.love_small;

    /**
     * Holds the Handler that posts the delayed heart swap; it is created only on the call that
     * plays the intro.
     */
    Handler handler;
	public LoveSmallTheme(int themeId, CountDownData data) {
		super(themeId, data);
		animated = true;
	}

	@Override
	public View createView(Context context, LayoutInflater layoutInflater) {
		View overview = (RelativeLayout) layoutInflater.inflate(layoutId, null,
				false);

        String sDate = "";
        // With a title, the signed count is shown, so -7 draws "-7". Without one, the sign is
        // dropped and the days label takes the title's place.
        if (!TextUtils.isEmpty(data.title)) {
            sDate = String.format("%d", data.dayCount);
        } else {
            sDate = String.format("%d", Math.abs(data.dayCount));
        }
        final ImageView heart = (ImageView) overview.findViewById(R.id.heart);
        if (heart != null && !LoveTheme.introShown) {
            heart.setImageResource(R.drawable.heart_animation);
            // The cast assumes heart_animation inflates to an AnimationDrawable; any other
            // drawable type there would throw ClassCastException.
            final AnimationDrawable frameAnimation
                    = (AnimationDrawable) heart.getDrawable();
            frameAnimation.start();
        }

        ImageView tv = (ImageView) overview.findViewById(R.id.number_image);
		if (tv != null)
			tv.setImageBitmap(LoveTheme.createNumberBitmap(context, sDate, 28));

        tv = (ImageView) overview.findViewById(R.id.title);
        if (!TextUtils.isEmpty(data.title)) {
            if (tv != null) {
                tv.setImageBitmap(LoveTheme.createTitleBitmap(context, data.title, 12));
            }
        } else {
            if (tv != null) {
                tv.setImageBitmap(LoveTheme.createLabelBitmap(context, WidgetUtils.getDaysLabel(context, data.dayCount), 12));
            }
        }

        if (!LoveTheme.introShown) {
            // The flag is static, so it is shared by every LoveSmallTheme instance and the intro
            // plays for the first view built, not once per view.
            LoveTheme.introShown = true;
            handler = new Handler();
            // Swap to the static heart once the intro animation has played
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    final int icon = LoveTheme.getImageResource(data, ThemeSize.SMALL);
                    if (heart != null) {
                        heart.setImageResource(icon);
                    }
                }
            }, 1100);
        } else {
            // Once the intro has been shown, the final heart is set right away, with no Handler
            // and no delay.
            final int icon = LoveTheme.getImageResource(data, ThemeSize.SMALL);
            if (heart != null) {
                heart.setImageResource(icon);
            }
        }

        return overview;
	}

	@Override
	public RemoteViews createRemoteViews(Context context,
			LayoutInflater layoutInflater) {
		RemoteViews rview = new RemoteViews(context.getPackageName(), layoutId);
        String sDate = "";
        if (!TextUtils.isEmpty(data.title)) {
            sDate = String.format("%d", data.dayCount);
        } else {
            sDate = String.format("%d", Math.abs(data.dayCount));
        }
		Bitmap bmp = LoveTheme.createNumberBitmap(context, sDate, 28);
		rview.setImageViewBitmap(R.id.number_image, bmp);

		if (!TextUtils.isEmpty(data.title)) {
			bmp = LoveTheme.createTitleBitmap(context, data.title, 12);
			rview.setImageViewBitmap(R.id.title, bmp);
		} else {
            bmp = LoveTheme.createLabelBitmap(context, WidgetUtils.getDaysLabel(context, data.dayCount), 12);
            rview.setImageViewBitmap(R.id.title, bmp);
        }

        final int icon = LoveTheme.getImageResource(data, ThemeSize.SMALL);
        rview.setImageViewResource(R.id.heart, icon);

		return rview;
	}
}
