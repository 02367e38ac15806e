package smsr.com.cw.view;

import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Build;
import android.text.InputType;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.AppCompatEditText;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Read-only text field that opens a TimePickerDialog when touched and shows the chosen time in
 * timeFormat.
 */
public class TimePicker extends AppCompatEditText implements TimePickerDialog.OnTimeSetListener {
    protected int hour;
    protected int minute;
    protected OnTimeSetListener timeSetListener;
    /**
     * Field initializers run after the super constructor and before the constructor body. That
     * makes getContext usable here and timeFormat set before setCurrentTime calls updateText.
     */
    protected java.text.DateFormat timeFormat = DateFormat.getTimeFormat(getContext());

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setHour(int h) {
        hour = h;
        updateText();
    }

    public void setMinute(int m) {
        this.minute = m;
        updateText();
    }

    public void setTime(int _hour, int _minute)
    {
        hour = _hour;
        minute = _minute;
        updateText();
    }

    public TimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Not focusable, so a touch opens the dialog instead of the soft keyboard.
        setInputType(InputType.TYPE_TEXT_VARIATION_URI);
        setFocusable(false);
        setCurrentTime();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The dialog opens on ACTION_DOWN, and the event still goes to the default handling.
        if (event.getAction() == MotionEvent.ACTION_DOWN)
            showTimeDialog();

        return super.onTouchEvent(event);
    }

    protected void showTimeDialog() {

        TimePickerDialog tpd;
        if (isSamsung()) {
            Context contextThemeWrapper = new ContextThemeWrapper(getContext(), android.R.style.Theme_Holo_Light_Dialog);
            tpd = new TimePickerDialog(contextThemeWrapper, this, getHour(), getMinute(),
                    DateFormat.is24HourFormat(getContext()));
        } else {
            tpd = new TimePickerDialog(getContext(), this, getHour(), getMinute(),
                    DateFormat.is24HourFormat(getContext()));
        }

        tpd.show();
    }

    // The manufacturer check has no effect; this always reports false.
    private boolean isSamsung() {
        String manufacturer = Build.MANUFACTURER;
        if (manufacturer != null) {
            manufacturer.equalsIgnoreCase("samsung");
        }
        return false;
    }

    public void setCurrentTime() {
        Calendar cal = Calendar.getInstance();

        setTime(cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE));
    }

    public void updateText() {
        // Only hour and minute matter. Year, month and day 0 are never shown by a time format. The
        // calendar is lenient by default, so out-of-range values roll over, for example minute 75
        // shows as one hour and 15 minutes.
        GregorianCalendar cal = new GregorianCalendar(0, 0, 0, getHour(), getMinute());

        setText(timeFormat.format(cal.getTime()));
    }

    public java.text.DateFormat getTimeFormat() {
        return timeFormat;
    }

    public void setTimeFormat(java.text.DateFormat v) {
        timeFormat = v;
        updateText();
    }

    public void setOnTimeSetListener(OnTimeSetListener l) {
        timeSetListener = l;
    }

    public OnTimeSetListener getOnTimeSetListener() {
        return timeSetListener;
    }

    @Override
    public void onTimeSet(android.widget.TimePicker view, int _hour, int _minute) {
        // Text is updated before the listener runs, so the listener sees the new time in the
        // field.
        setTime(_hour, _minute);
        clearFocus();

        if (timeSetListener != null)
            timeSetListener.onTimeChanged(this, _hour, _minute);
    }

    public static interface OnTimeSetListener {
        public void onTimeChanged(TimePicker p, int _hour, int _minute);
    }
}
