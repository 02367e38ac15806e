/*
 * Renders the large Sport countdown as an inflated RelativeLayout or as a RemoteViews with
 * matching content. Every piece goes through the single SportTheme.createTextBitmap helper, from
 * the days text to the labels and the note. The pieces differ only by size: 34 for values, 10 for
 * labels and 14 for the note. The hour and minute values place their colon according to
 * right-to-left layout.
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
import smsr.com.cw.theme.SportTheme;
import smsr.com.cw.util.AndroidUtils;
import smsr.com.cw.util.CountDownData;

public class SportLargeTheme extends BaseTheme {

	/**
	 * Both builders use this layout, so the view ids must match between them.
	 */
	private static final int layoutId = R.layout.sport_large_theme;

	
	public SportLargeTheme(int size, CountDownData data) {
		super(size, data);
	}

	@Override
	public View createView(final Context context, LayoutInflater inflater) {
		RelativeLayout layout = (RelativeLayout) inflater.inflate(layoutId, null, false);

		// Message bitmap
		ImageView message = (ImageView) layout.findViewById(R.id.message);
		if (message != null) {
			// Size 34 is fixed, so the days text does not shrink with its length as it does in the
			// Love and Santa themes.
			Bitmap bitmap = SportTheme.createTextBitmap(context, getDaysText(), 34);
			message.setImageBitmap(bitmap);
		}

		// Days label bitmap
		ImageView days = (ImageView) layout.findViewById(R.id.days_label);
		if (days != null) {
			Bitmap bitmap = SportTheme.createTextBitmap(context, context.getString(R.string.days), 10);
			days.setImageBitmap(bitmap);
		}

		// Day value bitmap
		ImageView dayValue = (ImageView) layout.findViewById(R.id.day_value);
		if (dayValue != null) {
			Bitmap bitmap;
			
			if (!AndroidUtils.isRtl(context) ){
				// Hours go into day_value as a colon and two digits: 8 gives ":08", and -2 gives
				// ":02"; right-to-left gives "08:".
				bitmap = SportTheme.createTextBitmap(context, String.format(":%02d", Math.abs(data.hours)), 34);
			} else {
				bitmap = SportTheme.createTextBitmap(context, String.format("%02d:", Math.abs(data.hours)), 34);
			}
			
			dayValue.setImageBitmap(bitmap);
		}

		// Hours label bitmap
		ImageView hours = (ImageView) layout.findViewById(R.id.hours_label);
		if (hours != null) {
			Bitmap bitmap = SportTheme.createTextBitmap(context, context.getString(R.string.hours), 10);
			hours.setImageBitmap(bitmap);
		}

		// Hour value bitmap
		ImageView hourValue = (ImageView) layout.findViewById(R.id.hour_value);
		if (hourValue != null) {
			Bitmap bitmap;
			
			if (!AndroidUtils.isRtl(context)){
				// Minutes go into hour_value the same way: 45 gives ":45", or "45:" right-to-left.
				bitmap = SportTheme.createTextBitmap(context, String.format(":%02d", Math.abs(data.minutes)), 34);
			} else {
				bitmap = SportTheme.createTextBitmap(context, String.format("%02d:", Math.abs(data.minutes)), 34);
			}
			
			hourValue.setImageBitmap(bitmap);
		}

		// Minutes label bitmap
		ImageView minutes = (ImageView) layout.findViewById(R.id.minutes_label);
		if (minutes != null) {
			Bitmap bitmap = SportTheme.createTextBitmap(context, context.getString(R.string.minutes), 10);
			minutes.setImageBitmap(bitmap);
		}


		// Note value bitmap
		ImageView note = (ImageView) layout.findViewById(R.id.note);
		// An empty note leaves the view as inflated; only the widget path below sets empty_note.
		if (data.note.length() > 0) {
			if (note != null) {
				Bitmap bitmap = SportTheme.createTextBitmap(context, data.note, 14);
				note.setImageBitmap(bitmap);
			}
		}

        return layout;
	}

	@Override
	public RemoteViews createRemoteViews(Context context, LayoutInflater inflater) {
		// Builds the same bitmaps as createView and sets them by id on the RemoteViews, without
		// null checks.
		RemoteViews rv = new RemoteViews(context.getPackageName(), layoutId);
		
		// Message bitmap
		Bitmap message = SportTheme.createTextBitmap(context, getDaysText(), 34);
		rv.setImageViewBitmap(R.id.message, message);
		
		// Days label bitmap
		Bitmap days = SportTheme.createTextBitmap(context, context.getString(R.string.days), 10);
		rv.setImageViewBitmap(R.id.days_label, days);
		
		// Day value bitmap
		Bitmap dayValue;
		if (!AndroidUtils.isRtl(context) ){
			dayValue = SportTheme.createTextBitmap(context, String.format(":%02d", Math.abs(data.hours)), 34);
		} else {
			dayValue = SportTheme.createTextBitmap(context, String.format("%02d:", Math.abs(data.hours)), 34);
		}
		rv.setImageViewBitmap(R.id.day_value, dayValue);
		
		// Hours label bitmap
		Bitmap hours = SportTheme.createTextBitmap(context, context.getString(R.string.hours), 10);
		rv.setImageViewBitmap(R.id.hours_label, hours);
		
		// Hour value bitmap
		Bitmap hourValue;
		if (!AndroidUtils.isRtl(context)){
			hourValue = SportTheme.createTextBitmap(context, String.format(":%02d", Math.abs(data.minutes)), 34);
		} else {
			hourValue = SportTheme.createTextBitmap(context, String.format("%02d:", Math.abs(data.minutes)), 34);
		}
		rv.setImageViewBitmap(R.id.hour_value, hourValue);
		
		// Minutes label bitmap
		Bitmap minutes = SportTheme.createTextBitmap(context, context.getString(R.string.minutes), 10);
		rv.setImageViewBitmap(R.id.minutes_label, minutes);
		
		// Note value bitmap
		if  (data.note != null && data.note.length() > 0) {
			// Reached only for a non-null, non-empty note; otherwise the else branch sets
			// empty_note.
			Bitmap note = SportTheme.createTextBitmap(context, data.note, 14);
			rv.setImageViewBitmap(R.id.note, note);
		} else {
			rv.setImageViewResource(R.id.note, R.drawable.empty_note);
		}
		return rv;
	}
}
