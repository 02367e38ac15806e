/*
 * Builds the large Love countdown in two forms: createView inflates a live RelativeLayout, and
 * createRemoteViews fills a RemoteViews for a widget. Both draw the days text, the hour and minute
 * values, their labels and the note as bitmaps through LoveTheme helpers. One font size, chosen
 * from the length of the days text, is shared by all three values. Only createView plays the frame
 * animation, and it reads and sets the static LoveTheme.animationShown flag. So only a call that
 * finds the flag false animates, and later calls show the static image at once.
 */
package smsr.com.cw.theme.large;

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
import smsr.com.cw.util.AndroidUtils;
import smsr.com.cw.util.CountDownData;

public class LoveLargeTheme extends BaseTheme {

	/**
	 * One layout resource serves both builders, so the view ids looked up in createView are the
	 * same ones set on the RemoteViews.
	 */
	private static final int layoutId = R.layout.love_large_theme;
	
	/**
	 * Holds the Handler that posts the delayed image swap; it is assigned only in a createView
	 * call that plays the animation.
	 */
	Handler handler;
	
	public LoveLargeTheme(int size, CountDownData data) {
		super(size, data);
		themeFlag = true;
	}
	
	@Override
	public View createView(final Context context, LayoutInflater inflater) {
		
		RelativeLayout layout = (RelativeLayout) inflater.inflate(layoutId, null, false);

        String name = getDaysText();
		int length = name.length();

		// Longer days text gets a smaller font: length 3 gives 28, length 4 gives 25, and length 5
		// or more gives 25 minus 3, that is 22. The same size is reused for the hour and minute
		// values.
		int fontSize = length > 3 ? 25 : 28;

		if (length > 4) fontSize -= 3;

        // animView is final because the delayed Runnable below also writes to it. The animation
        // check reads LoveTheme.animationShown before the flag is set further down, so both checks
        // in one call see the same value.
        final ImageView animView = (ImageView) layout.findViewById(R.id.anim_view);

        // The intro animation plays only once
        if (animView != null && !LoveTheme.animationShown) {
            animView.setImageResource(R.drawable.love_animation);

            // The cast holds only while love_animation is an animation-list drawable; start() then
            // plays its frames.
            AnimationDrawable animation = (AnimationDrawable) animView.getDrawable();
            animation.start();
        }

        ImageView message = (ImageView) layout.findViewById(R.id.message);
		if (message != null) {
			Bitmap bitmap = LoveTheme.createValueBitmap(context, name, fontSize);
			message.setImageBitmap(bitmap);
		}

		ImageView days = (ImageView) layout.findViewById(R.id.days_label);
		if (days != null) {
			Bitmap bitmap = LoveTheme.createLabelBitmap(context, context.getString(R.string.days), 10);
			days.setImageBitmap(bitmap);
		}

		ImageView dayValue = (ImageView) layout.findViewById(R.id.day_value);
		if (dayValue != null) {
			Bitmap bitmap;
			
			if (!AndroidUtils.isRtl(context) ){
				// Hours go into the day_value view as a colon and two digits: hours 5 gives ":05",
				// and Math.abs turns -7 into ":07". Under right-to-left layout the colon moves to
				// the end, giving "05:".
				bitmap = LoveTheme.createValueBitmap(context, String.format(":%02d", Math.abs(data.hours)), fontSize);
			} else {
				bitmap = LoveTheme.createValueBitmap(context, String.format("%02d:", Math.abs(data.hours)), fontSize);
			}
			
			dayValue.setImageBitmap(bitmap);
		}

		ImageView hours = (ImageView) layout.findViewById(R.id.hours_label);
		if (hours != null) {
			Bitmap bitmap = LoveTheme.createLabelBitmap(context, context.getString(R.string.hours), 10);
			hours.setImageBitmap(bitmap);
		}

		ImageView hourValue = (ImageView) layout.findViewById(R.id.hour_value);
		if (hourValue != null) {
			Bitmap bitmap;
			
			if (!AndroidUtils.isRtl(context)){
				// Minutes go into hour_value the same way: 3 gives ":03", or "03:" right-to-left.
				bitmap = LoveTheme.createValueBitmap(context, String.format(":%02d", Math.abs(data.minutes)), fontSize);
			} else {
				bitmap = LoveTheme.createValueBitmap(context, String.format("%02d:", Math.abs(data.minutes)), fontSize);
			}
			
			hourValue.setImageBitmap(bitmap);
		}

		ImageView minutes = (ImageView) layout.findViewById(R.id.minutes_label);
		if (minutes != null) {
			Bitmap bitmap = LoveTheme.createLabelBitmap(context, context.getString(R.string.minutes), 10);
			minutes.setImageBitmap(bitmap);
		}

		ImageView note = (ImageView) layout.findViewById(R.id.note);
		
		// data.note is dereferenced without a null check here, unlike createRemoteViews, so this
		// path needs a non-null note.
		if (data.note.length() > 0) {
			if (note != null) {	
				// With an empty note nothing is set here, so the view keeps what the layout gives
				// it; createRemoteViews sets empty_note instead.
				Bitmap bitmap = LoveTheme.createNoteBitmap(context, data.note, 18);
				note.setImageBitmap(bitmap);
			}
		}

		// The first call to get here sets the shared flag and schedules the static image to
		// replace the animation after 1100 ms. new Handler() binds to the calling thread's Looper,
		// so this must run on a thread that has one, such as the main thread.
		if (!LoveTheme.animationShown) {
			LoveTheme.animationShown = true;

			handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					// The resource is chosen when the Runnable fires, so it reads data as it
					// stands at that moment.
					int resId = LoveTheme.getImageResource(data, ThemeSize.LARGE);

					if (animView != null) animView.setImageResource(resId);
				}
			}, 1100);
		} else {
			int resId = LoveTheme.getImageResource(data, ThemeSize.LARGE);

			if (animView != null) animView.setImageResource(resId);
		}

		return layout;
	}

	@Override
	public RemoteViews createRemoteViews(Context context, LayoutInflater inflater) {
		// In the widget path each view is set by id without null checks. No animation runs, and
		// anim_view gets the static image directly.
		RemoteViews rv = new RemoteViews(context.getPackageName(), layoutId);

        String name = getDaysText();
		int length = name.length();

		int fontSize = length > 3 ? 25 : 28;

		if (length > 4) fontSize -= 3;

        Bitmap message = LoveTheme.createValueBitmap(context, name, fontSize);
		rv.setImageViewBitmap(R.id.message, message);		
		
		// Days label bitmap
		Bitmap days = LoveTheme.createLabelBitmap(context, context.getString(R.string.days), 10);
		rv.setImageViewBitmap(R.id.days_label, days);
		
		// Day value bitmap
		Bitmap dayValue;
		if (!AndroidUtils.isRtl(context) ){
			dayValue = LoveTheme.createValueBitmap(context, String.format(":%02d", Math.abs(data.hours)), fontSize);
		} else {
			dayValue = LoveTheme.createValueBitmap(context, String.format("%02d:", Math.abs(data.hours)), fontSize);
		}
		rv.setImageViewBitmap(R.id.day_value, dayValue);
		
		// Hours label bitmap
		Bitmap hours = LoveTheme.createLabelBitmap(context, context.getString(R.string.hours), 10);
		rv.setImageViewBitmap(R.id.hours_label, hours);
		
		// Hour value bitmap
		Bitmap hourValue;
		if (!AndroidUtils.isRtl(context) ){
			hourValue = LoveTheme.createValueBitmap(context, String.format(":%02d", Math.abs(data.minutes)), fontSize);
		} else {
			hourValue = LoveTheme.createValueBitmap(context, String.format("%02d:", Math.abs(data.minutes)), fontSize);
		}
		rv.setImageViewBitmap(R.id.hour_value, hourValue);
		
		// Minutes label bitmap
		Bitmap minutes = LoveTheme.createLabelBitmap(context, context.getString(R.string.minutes), 10);
		rv.setImageViewBitmap(R.id.minutes_label, minutes);
		
		// Note value bitmap
		if  (data.note != null && data.note.length() > 0) {
			// Unlike createView, a null or empty note falls through to the empty_note drawable in
			// the else branch.
			Bitmap note = LoveTheme.createNoteBitmap(context, data.note, 18);
			rv.setImageViewBitmap(R.id.note, note);
		} else {
			rv.setImageViewResource(R.id.note, R.drawable.empty_note);
		}
		
		int resId = LoveTheme.getImageResource(data, ThemeSize.LARGE);
		rv.setImageViewResource(R.id.anim_view, resId);
		
		return rv;
	}
}
