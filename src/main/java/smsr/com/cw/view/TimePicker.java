/*
 * A read-only text field that shows a time of day and opens the platform time dialog when touched.
 * Hour and minute live in two fields, and every setter writes them and then calls updateText, so
 * the shown text is always rebuilt from those fields through timeFormat. The dialog reports back
 * to onTimeSet, which stores the chosen time, drops focus and then notifies the optional
 * OnTimeSetListener. The constructor assigns timeFormat before resetToCurrentTime, because
 * updateText needs it.
 */
package smsr.com.cw.view;

import android.app.TimePickerDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.AppCompatEditText;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * A custom EditText field for touch based time selection. The users can press
 * on this field and a time setter dialog is opened.
 */
public class TimePicker extends AppCompatEditText implements TimePickerDialog.OnTimeSetListener {

    /**
     * A callback for time selection.
     */
    public interface OnTimeSetListener {
        /**
         * Invoked when time has been set.
         * 
         * @param view
         *            The TimePicker view that fired this event.
         * @param hour
         *            The hour set. 24 hour clock.
         * @param minute
         *            The minute set.
         */
        void onTimeSet(TimePicker view, int hour, int minute);
    }

    /** Field containing the minutes. */
    protected int minute;

    /** Field containing the hour. */
    protected int hour;

    /** Date format for time */
    protected DateFormat timeFormat;

    /** Listener for time set. */
    protected OnTimeSetListener listener;

    /**
     * Constructor used by the layout.
     * 
     * @param context
     *            The context that this time picker is part of.
     * @param attributes
     *            The attributes set from the layout editor.
     */
    public TimePicker(Context context, AttributeSet attributes) {
	super(context, attributes);

	setInputType(16);
	// Not focusable, so a touch neither brings up the soft keyboard nor starts text editing;
	// touches reach onTouchEvent, which opens the dialog instead.
	setFocusable(false);

	// set the time format
	timeFormat = android.text.format.DateFormat.getTimeFormat(getContext());

	// update the text field
	resetToCurrentTime();
    }

    /**
     * Simple helper method to check for this device being from Samsung and on
     * either Lollipop (SDK 21) or Lollipop MR1 (SDK 22).
     * 
     * @return {@code true} if it's a Samsung device to which the work-around
     *         should be applied
     */
    private boolean isSamsungLegacy() {
	// MANUFACTURER is checked for null before the case-insensitive compare, and the result is true
	// only for that one maker on SDK 21 or 22.
	return android.os.Build.MANUFACTURER != null
		&& android.os.Build.MANUFACTURER.equalsIgnoreCase("samsung")
		&& (android.os.Build.VERSION.SDK_INT == 21 || android.os.Build.VERSION.SDK_INT == 22);
    }

    /**
     * Set the time to the current time.
     */
    public void resetToCurrentTime() {
	// get the calendar
	Calendar calendar = Calendar.getInstance();

	// set the current time
	setTime(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
    }

    /**
     * Set the time.
     * 
     * @param hour
     *            The hour of the time.
     * @param minute
     *            The minute of the time.
     */
    public void setTime(int hour, int minute) {
	// set the time
	this.hour = hour;
	// After both fields are written, updateText builds a calendar dated year 0, month 0, day 0
	// with this hour and minute and formats only its time, so hour 14, minute 5 prints as 2:05 PM
	// or 14:05 depending on the format. Values are not range-checked, and the lenient calendar
	// shows hour 25 as 1:00 while the field keeps 25.
	this.minute = minute;

	// update the text
	updateText();
    }

    /**
     * Shows the time picker (dialog).
     */
    protected void showDialog() {
	// create the time picker dialog
	// eventually, work-around for Samsung Lollipop bug
	final TimePickerDialog dialog;
	if (isSamsungLegacy()) {
	    // On the matched devices the dialog gets a fixed light dialog theme instead of the app's
	    // own; otherwise both branches build the same dialog from the current fields and the
	    // system 12/24-hour setting.
	    final ContextThemeWrapper contextWrapper = new ContextThemeWrapper(getContext(), android.R.style.Theme_Holo_Light_Dialog);

	    // Passing this view as the callback routes the chosen time into onTimeSet. There setTime
	    // runs before the listener is called, so a listener reading getHour or getMinute already
	    // sees the new values.
	    dialog = new TimePickerDialog(contextWrapper, this, getHour(), getMinute(),
		    android.text.format.DateFormat.is24HourFormat(getContext()));
	} else {
	    dialog = new TimePickerDialog(getContext(), this, getHour(), getMinute(),
		    android.text.format.DateFormat.is24HourFormat(getContext()));
	}

	// show the dialog
	dialog.show();
    }

    /**
     * Update the text.
     */
    public void updateText() {
	// get a date instance
	final Calendar calendar = new GregorianCalendar(0, 0, 0, getHour(), getMinute());

	// set the text for the field
	setText(timeFormat.format(calendar.getTime()));
    }

    /**
     * Get the hour.
     * 
     * @return The hour.
     */
    public int getHour() {
	// On a 24-hour clock, 0 to 23 when it came from the dialog or the current time; setHour and
	// setTime accept any int.
	return hour;
    }

    /**
     * Get the minute.
     * 
     * @return The minute.
     */
    public int getMinute() {
	return minute;
    }

    /**
     * Get the listener for time set.
     * 
     * @return The listener for time set.
     */
    public OnTimeSetListener getOnTimeSetListener() {
	return listener;
    }

    /**
     * Get the time format.
     * 
     * @return The time format.
     */
    public DateFormat getTimeFormat() {
	return timeFormat;
    }

    /**
     * Called when the time is set.
     * 
     * @see android.app.TimePickerDialog.OnTimeSetListener#onTimeSet(android.widget.TimePicker,
     *      int, int)
     */
    @Override
    public void onTimeSet(android.widget.TimePicker view, int hour, int minute) {
	// update the time
	setTime(hour, minute);

	// mark as not focused (a bit hacky)
	clearFocus();

	// if there is a listener
	if (listener != null) {
	    // call the listener
	    listener.onTimeSet(this, hour, minute);
	}
    }

    /**
     * Show the dialog to select a time.
     * 
     * @see android.view.View#onTouchEvent(android.view.MotionEvent)
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
	// Only ACTION_DOWN opens a dialog, and each one opens a new dialog. The event still goes to
	// the superclass so normal press and click handling keeps working.
	if (event.getAction() == MotionEvent.ACTION_DOWN) {
	    showDialog();
	}

	return super.onTouchEvent(event);
    }

    /**
     * Set the hour.
     * 
     * @param hour
     *            The hour.
     */
    public void setHour(int hour) {
	// set the hour
	this.hour = hour;

	// update the text field
	updateText();
    }

    /**
     * Set the minute.
     * 
     * @param minute
     *            The minute.
     */
    public void setMinute(int minute) {
	// set the minute
	this.minute = minute;

	// update the text field
	updateText();
    }

    /**
     * Set the listener for time set.
     * 
     * @param listener
     *            The listener.
     */
    public void setOnTimeSetListener(OnTimeSetListener listener) {
	// May be null, since onTimeSet checks it before calling; setting a listener does not fire it
	// for the current time.
	this.listener = listener;
    }

    /**
     * Set the time format.
     * 
     * @param format
     *            The time format.
     */
    public void setTimeFormat(DateFormat format) {
	// The format must not be null, since updateText calls it directly to re-render the current
	// time straight away.
	this.timeFormat = format;

	// update the text
	updateText();
    }
}
