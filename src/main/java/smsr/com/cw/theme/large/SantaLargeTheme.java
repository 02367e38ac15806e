/*
 * Renders the large Santa countdown as an inflated RelativeLayout or as a RemoteViews, drawing
 * every piece as a bitmap through SantaTheme helpers. fontSizeFor picks one size from the length
 * of the days text. Both builders reuse that size for the hour and minute values, so all three
 * numbers shrink together. Unlike the Love, Metal and Sport large themes, the values take a
 * leading space rather than a colon and do not change with right-to-left layout.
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
import smsr.com.cw.theme.SantaTheme;
import smsr.com.cw.util.CountDownData;

public class SantaLargeTheme extends BaseTheme {

	private static final int layoutId = R.layout.santa_large_theme;

	
	public SantaLargeTheme(int size, CountDownData data) {
		super(size, data);
		themeFlag = false;
	}

    /**
     * Maps text length to font size in steps: 5 or more characters gives 25, 4 gives 26, 3 gives
     * 30, and 2 or fewer, including an empty string, gives 34. name must be non-null, since
     * length() is called on it.
     */
    private int fontSizeFor(String name) {

        int length = name.length();

        if (length > 4)
            return 25;
        else if (length > 3)
            return 26;
        else if (length > 2)
            return 30;

        return 34;
    }

    @Override
    public View createView(final Context context, LayoutInflater inflater) {
        RelativeLayout layout = (RelativeLayout) inflater.inflate(layoutId, null, false);

        String message = getDaysText();
        // Computed once and passed to the message, hour and minute bitmaps.
        int messageSize = fontSizeFor(message);

        // Message bitmap
        ImageView message_view = (ImageView) layout.findViewById(R.id.message);
        if (message_view != null) {
            Bitmap bitmap = SantaTheme.createValueBitmap(context, message, messageSize);
            message_view.setImageBitmap(bitmap);
        }

        // Days label bitmap
        ImageView days_view = (ImageView) layout.findViewById(R.id.days_label);
        if (days_view != null) {
            // Labels use the fixed sizes 12 and 10, independent of messageSize.
            Bitmap bitmap = SantaTheme.createLabelBitmap(context, context.getString(R.string.days), 12, 10);
            days_view.setImageBitmap(bitmap);
        }

        // Day value bitmap
        ImageView dayValue_view = (ImageView) layout.findViewById(R.id.day_value);
        if (dayValue_view != null) {
            Bitmap bitmap;

            // Hours are shown as a space and two digits: 7 becomes " 07", and -12 becomes " 12"
            // after Math.abs.
            bitmap = SantaTheme.createValueBitmap(context, String.format(" %02d", Math.abs(data.hours)), messageSize);

            dayValue_view.setImageBitmap(bitmap);
        }

        // Hours label bitmap
        ImageView hours_view = (ImageView) layout.findViewById(R.id.hours_label);
        if (hours_view != null) {
            Bitmap bitmap = SantaTheme.createLabelBitmap(context, context.getString(R.string.hours), 12, 10);
            hours_view.setImageBitmap(bitmap);
        }

        // Hour value bitmap
        ImageView hourValue_view = (ImageView) layout.findViewById(R.id.hour_value);
        if (hourValue_view != null) {
            Bitmap bitmap;

            // Minutes use the same form: 5 becomes " 05".
            bitmap = SantaTheme.createValueBitmap(context, String.format(" %02d", Math.abs(data.minutes)), messageSize);

            hourValue_view.setImageBitmap(bitmap);
        }

        // Minutes label bitmap
        ImageView minutes_view = (ImageView) layout.findViewById(R.id.minutes_label);
        if (minutes_view != null) {
            Bitmap bitmap = SantaTheme.createLabelBitmap(context, context.getString(R.string.minutes), 12, 10);
            minutes_view.setImageBitmap(bitmap);
        }


        // Note value bitmap
        ImageView note_view = (ImageView) layout.findViewById(R.id.note);
        // Only a non-empty note is drawn; otherwise the view stays as the layout defines it, while
        // createRemoteViews sets empty_note.
        if (data.note.length() > 0) {
            if (note_view != null) {
                Bitmap bitmap = SantaTheme.createLabelBitmap(context, data.note, 20, 16);
                note_view.setImageBitmap(bitmap);
            }
        }

        return layout;
    }

	@Override
	public RemoteViews createRemoteViews(Context context, LayoutInflater inflater) {
		// Mirrors createView with the same sizes and strings, but sets each bitmap by view id on
		// the RemoteViews.
		RemoteViews rv = new RemoteViews(context.getPackageName(), layoutId);

        String message = getDaysText();
        int messageSize = fontSizeFor(message);

		// Message bitmap
        Bitmap message_bitmap = SantaTheme.createValueBitmap(context, message, messageSize);
        rv.setImageViewBitmap(R.id.message, message_bitmap);

		// Days label bitmap
        Bitmap days_bitmap = SantaTheme.createLabelBitmap(context, context.getString(R.string.days), 12, 10);
        rv.setImageViewBitmap(R.id.days_label, days_bitmap);

		// Day value bitmap
        Bitmap dayValue_bitmap = SantaTheme.createValueBitmap(context, String.format(" %02d", Math.abs(data.hours)), messageSize);
        rv.setImageViewBitmap(R.id.day_value, dayValue_bitmap);

		// Hours label bitmap
        Bitmap hours_bitmap = SantaTheme.createLabelBitmap(context, context.getString(R.string.hours), 12, 10);
        rv.setImageViewBitmap(R.id.hours_label, hours_bitmap);

		// Hour value bitmap
        Bitmap hourValue_bitmap = SantaTheme.createValueBitmap(context, String.format(" %02d", Math.abs(data.minutes)), messageSize);
        rv.setImageViewBitmap(R.id.hour_value, hourValue_bitmap);

		// Minutes label bitmap
        Bitmap minutes_bitmap = SantaTheme.createLabelBitmap(context, context.getString(R.string.minutes), 12, 10);
        rv.setImageViewBitmap(R.id.minutes_label, minutes_bitmap);

		// Note value bitmap
		if  (data.note != null && data.note.length() > 0) {
            // A null or empty note skips this and gets the empty_note drawable instead.
            Bitmap note_bitmap = SantaTheme.createLabelBitmap(context, data.note, 20, 16);
            rv.setImageViewBitmap(R.id.note, note_bitmap);
		} else {
			rv.setImageViewResource(R.id.note, R.drawable.empty_note);
		}
		return rv;
	}
}
