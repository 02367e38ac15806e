/*
 * A clickable text view that shows a date (with its weekday) and opens nothing itself, the date
 * counterpart of TimeSpinner.
 */
package smsr.com.cw.view;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.GregorianCalendar;

public class DateSpinner extends AppCompatTextView {

    public DateSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setLongClickable(false);
        setFocusable(false);
    }

    /** @param month zero-based, as Calendar.MONTH */
    public void setDate(int year, int month, int day) {
        long time = new GregorianCalendar(year, month, day).getTimeInMillis();
        setText(DateUtils.formatDateTime(getContext(), time, DateUtils.FORMAT_SHOW_DATE
                | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_WEEKDAY));
    }
}
