package smsr.com.cw.view;

import android.content.Context;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Calendar;

/**
 * Clickable, non-focusable text view that shows an hour and minute. It has no picker of its own.
 */
public class TimeSpinner extends AppCompatTextView {
    protected int hour;
    protected int minute;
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

    public TimeSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);

        setClickable(true);
        setLongClickable(false);
        setFocusable(false);
        setCurrentTime();
    }

    public void setCurrentTime() {
        Calendar cal = Calendar.getInstance();

        setTime(cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE));
    }

    public void updateText() {
        // Uses today's date with the given hour and minute. Seconds are left as they are, and
        // FORMAT_SHOW_TIME prints only hours and minutes.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);

        // DateUtils applies the device's 12 or 24 hour setting.
        this.setText(DateUtils.formatDateTime(getContext(), c.getTimeInMillis(), DateUtils.FORMAT_SHOW_TIME));
    }

    public java.text.DateFormat getTimeFormat() {
        return timeFormat;
    }

    public void setTimeFormat(java.text.DateFormat v) {
        timeFormat = v;
        updateText();
    }
}
