/*
 * Renders the large Metal countdown in two forms, an inflated RelativeLayout from createView and a
 * RemoteViews from createRemoteViews, with the same content in each. MetalTheme helpers draw the
 * days text, the hour and minute values, the labels and the note as bitmaps at fixed sizes, with
 * no scaling by length. The side of the colon on the hour and minute values depends on
 * right-to-left layout. Both paths replace an empty note with the empty_note drawable.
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
import smsr.com.cw.theme.MetalTheme;
import smsr.com.cw.util.AndroidUtils;
import smsr.com.cw.util.CountDownData;

public class MetalLargeTheme extends BaseTheme {
	
	/**
	 * Both builders use this layout, so the ids looked up in createView are the ones set on the
	 * RemoteViews.
	 */
	private static final int layoutId = R.layout.metal_large_theme;
	
	public MetalLargeTheme(int size, CountDownData data) {
		super(size, data);
		themeFlag = true;
	}

	@Override
	public View createView(final Context context, LayoutInflater inflater) {
		RelativeLayout layout = (RelativeLayout) inflater.inflate(layoutId, null, false);
		
		// Message bitmap
		ImageView message = (ImageView) layout.findViewById(R.id.message);
		if (message != null) {
			// The days text always uses size 38, the same as the hour and minute values, whatever
			// its length.
			Bitmap bitmap = MetalTheme.createValueBitmap(context, getDaysText(), 38);
			message.setImageBitmap(bitmap);
		}

		// Days label bitmap
		ImageView days = (ImageView) layout.findViewById(R.id.days_label);
		if (days != null) {
			// Labels pass the two sizes 10 and 8 to createLabelBitmap; the note below goes through
			// the same helper with 16 and 14.
			Bitmap bitmap = MetalTheme.createLabelBitmap(context, context.getString(R.string.days), 10, 8);
			days.setImageBitmap(bitmap);
		}

		// Day value bitmap
		ImageView dayValue = (ImageView) layout.findViewById(R.id.day_value);
		if (dayValue != null) {
			Bitmap bitmap;
			if (!AndroidUtils.isRtl(context) ){
				// Hours go into day_value as a colon and two digits: 9 gives ":09", and -4 gives
				// ":04" after Math.abs. Right-to-left puts the colon last, giving "09:".
				bitmap = MetalTheme.createValueBitmap(context, String.format(":%02d", Math.abs(data.hours)), 38);
			} else {
				bitmap = MetalTheme.createValueBitmap(context, String.format("%02d:", Math.abs(data.hours)), 38);
			}
			dayValue.setImageBitmap(bitmap);
		}

		// Hours label bitmap
		ImageView hours = (ImageView) layout.findViewById(R.id.hours_label);
		if (hours != null) {
			Bitmap bitmap = MetalTheme.createLabelBitmap(context, context.getString(R.string.hours), 10, 8);
			hours.setImageBitmap(bitmap);
		}
		
		// Hour value bitmap
		ImageView hourValue = (ImageView) layout.findViewById(R.id.hour_value);
		if (hourValue != null) {
			Bitmap bitmap;
			if (!AndroidUtils.isRtl(context) ){
				// Minutes follow the same pattern into hour_value: 30 gives ":30", or "30:"
				// right-to-left.
				bitmap = MetalTheme.createValueBitmap(context, String.format(":%02d", Math.abs(data.minutes)), 38);
			} else {
				bitmap = MetalTheme.createValueBitmap(context, String.format("%02d:", Math.abs(data.minutes)), 38);
			}
			hourValue.setImageBitmap(bitmap);
		}

		// Minutes label bitmap
		ImageView minutes = (ImageView) layout.findViewById(R.id.minutes_label);
		if (minutes != null) {
			Bitmap bitmap = MetalTheme.createLabelBitmap(context, context.getString(R.string.minutes), 10, 8);
			minutes.setImageBitmap(bitmap);
		}	

		// Note value bitmap
		ImageView note = (ImageView) layout.findViewById(R.id.note);
		// An empty note sets empty_note rather than leaving the view as inflated, which matches
		// the widget path below.
		if (data.note.length() > 0) {
			if (note != null) {
				Bitmap bitmap = MetalTheme.createLabelBitmap(context, data.note, 16, 14);
				note.setImageBitmap(bitmap);
			}
		} else {
			if (note != null)	{
				int resId = R.drawable.empty_note;
				note.setImageResource(resId);
			}
		}
		return layout;
	}

	@Override
	public RemoteViews createRemoteViews(Context context, LayoutInflater inflater) {
		// The widget path pushes each bitmap by view id with no null checks, unlike createView.
		RemoteViews rv = new RemoteViews(context.getPackageName(), layoutId);
		
		// Message bitmap
		Bitmap message = MetalTheme.createValueBitmap(context, getDaysText(), 38);
		rv.setImageViewBitmap(R.id.message, message);
		
		// Days label bitmap
		Bitmap days = MetalTheme.createLabelBitmap(context, context.getString(R.string.days), 10, 8);
		rv.setImageViewBitmap(R.id.days_label, days);
		
		// Day value bitmap
		Bitmap dayValue;
		if (!AndroidUtils.isRtl(context) ){
			dayValue = MetalTheme.createValueBitmap(context, String.format(":%02d", Math.abs(data.hours)), 38);
		} else {
			dayValue = MetalTheme.createValueBitmap(context, String.format("%02d:", Math.abs(data.hours)), 38);
		}
		rv.setImageViewBitmap(R.id.day_value, dayValue);
		
		// Hours label bitmap
		Bitmap hours = MetalTheme.createLabelBitmap(context, context.getString(R.string.hours), 10, 8);
		rv.setImageViewBitmap(R.id.hours_label, hours);
		
		// Hour value bitmap
		Bitmap hourValue;
		if (!AndroidUtils.isRtl(context) ){
			hourValue = MetalTheme.createValueBitmap(context, String.format(":%02d", Math.abs(data.minutes)), 38);
		} else {
			hourValue = MetalTheme.createValueBitmap(context, String.format("%02d:", Math.abs(data.minutes)), 38);
		}
		rv.setImageViewBitmap(R.id.hour_value, hourValue);
		
		// Minutes label bitmap
		Bitmap minutes = MetalTheme.createLabelBitmap(context, context.getString(R.string.minutes), 10, 8);
		rv.setImageViewBitmap(R.id.minutes_label, minutes);
		
		// Note value bitmap
		if  (data.note != null && data.note.length() > 0) {
			// Reached only for a non-null, non-empty note, because the null check above lets an
			// unset note fall back to empty_note.
			Bitmap note = MetalTheme.createLabelBitmap(context, data.note, 16, 14);
			rv.setImageViewBitmap(R.id.note, note);
		} else {
			rv.setImageViewResource(R.id.note, R.drawable.empty_note);
		}
		return rv;
	}
}
