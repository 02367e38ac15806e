/*
 * A clickable, non-focusable text view that shows a stored hour and minute and opens nothing
 * itself. Every setter stores its value and then calls updateText to redraw.
 */
package smsr.com.cw.view;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.text.DateFormat;
import java.util.Calendar;

/**
 * A clickable TextView that shows a time of day.
 */
public class TimeSpinner extends AppCompatTextView {

    /** Field containing the minutes. */
    protected int minute;

    /** Field containing the hour. */
    protected int hour;

    /** Date format for time */
    protected DateFormat timeFormat;

    /**
     * Constructor used by the layout.
     * 
     * @param context
     *            The context that this time spinner is part of.
     * @param attributes
     *            The attributes set from the layout editor.
     */
    public TimeSpinner(Context context, AttributeSet attributes) {
	super(context, attributes);

	setClickable(true);
	setLongClickable(false);
	setFocusable(false);

	// set the time format
	timeFormat = android.text.format.DateFormat.getTimeFormat(getContext());

	// update the text
	resetToCurrentTime();
    }

    public int getHour() {
	return hour;
    }

    public int getMinute() {
	return minute;
    }

    public DateFormat getTimeFormat() {
	return timeFormat;
    }

    public void resetToCurrentTime() {
	Calendar calendar = Calendar.getInstance();
	setTime(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
    }

    public void setTime(int hour, int minute) {
	this.hour = hour;
	this.minute = minute;
	updateText();
    }

    public void setHour(int hour) {
	this.hour = hour;
	updateText();
    }

    public void setMinute(int minute) {
	this.minute = minute;
	updateText();
    }

    public void setTimeFormat(DateFormat format) {
	this.timeFormat = format;
	updateText();
    }

    public void updateText() {
	// Starts from the current date and time and overrides only the hour and minute, so the date
	// and seconds stay as they are now.
	Calendar calendar = Calendar.getInstance();
	calendar.set(Calendar.HOUR_OF_DAY, hour);
	calendar.set(Calendar.MINUTE, minute);
	// The stored timeFormat decides the style, so with the default device format
	// hour 9, minute 30 shows as 9:30 AM or 09:30.
	setText(timeFormat.format(calendar.getTime()));
    }
}
