/*
 * Holds the picked date in three fields and shows it as the field's text. A touch opens a
 * DatePickerDialog seeded from those fields, and the dialog calls back onDateSet. There setDate
 * stores and formats the new date before any listener hears of it. The device's date format is
 * read once, when the view is built, so later changes to it don't show here.
 */
package smsr.com.cw.view;

import android.app.DatePickerDialog;
import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

import java.text.DateFormat;
import java.util.GregorianCalendar;

/**
 * The date counterpart of TimePicker: a read-only text field that shows a date and opens the
 * platform date dialog when touched. The chosen date is stored, shown, and then told to the
 * optional OnDateSetListener. Months count from 0, as in Calendar.
 */
public class DatePicker extends AppCompatEditText implements DatePickerDialog.OnDateSetListener {

    /** A callback for date selection. */
    public interface OnDateSetListener {
        void onDateSet(DatePicker view, int year, int month, int day);
    }

    protected int year;
    protected int month;
    protected int day;
    protected DateFormat dateFormat;
    protected OnDateSetListener listener;

    public DatePicker(Context context, AttributeSet attributes) {
        super(context, attributes);
        setInputType(InputType.TYPE_CLASS_TEXT);
        setFocusable(false);
        // This must be set before the setDate call below, which formats with it; while still null,
        // that call would throw.
        dateFormat = android.text.format.DateFormat.getDateFormat(getContext());
        final GregorianCalendar today = new GregorianCalendar();
        setDate(today.get(GregorianCalendar.YEAR), today.get(GregorianCalendar.MONTH),
                today.get(GregorianCalendar.DAY_OF_MONTH));
    }

    public void setDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
        // The month is zero-based, so month 11 formats as December; the fields and the text always
        // change together.
        setText(dateFormat.format(new GregorianCalendar(year, month, day).getTime()));
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public void setOnDateSetListener(OnDateSetListener listener) {
        this.listener = listener;
    }

    protected void showDialog() {
        new DatePickerDialog(getContext(), this, year, month, day).show();
    }

    @Override
    public void onDateSet(android.widget.DatePicker view, int year, int month, int day) {
        setDate(year, month, day);
        clearFocus();
        if (listener != null) {
            // The listener gets the date only after the fields and the shown text already hold it.
            listener.onDateSet(this, year, month, day);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the down event of a touch opens the dialog, so one tap opens one dialog. The event
        // still goes on to the superclass so its usual touch handling runs.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            showDialog();
        }
        return super.onTouchEvent(event);
    }
}
