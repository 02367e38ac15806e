/*
 * Draws a month as a seven-column grid: the first row holds the weekday initials and each
 * following row one week, every row rowHeight tall. setMonthParams stores the month, the selection
 * and the week start, keeps the days of matching countdowns, then requests layout, because the row
 * count and therefore the measured height depend on the month. onDraw places each day by the same
 * cell arithmetic built on leadingCells that dayAt reverses, so a drawn day and a tap on it give
 * the same number.
 */
package smsr.com.cw.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import smsr.com.cw.db.CountdownRecord;
import smsr.com.cw.db.CountdownResult;
import theme.ThemeHelper;

/**
 * The month view's grid: the weekday initials, then the days of one month in weeks. A day with
 * countdowns gets a dot, the picked day a filled circle, and a tap on a day tells the listener.
 * setMonthParams takes "year", "month" (zero-based), "selected_day" (-1 for none) and
 * "week_start" (a Calendar day of the week).
 */
public class SimpleMonthView extends View {

    public interface OnDayClickListener {
        void onDayClick(SimpleMonthView simpleMonthView, SimpleMonthAdapter.CalendarDay calendarDay);
    }

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint accentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    /**
     * Day-of-month numbers of the shown month that have at least one countdown; each gets a dot
     * below its number.
     */
    private final Set<Integer> eventDays = new HashSet<Integer>();
    private OnDayClickListener onDayClickListener;
    private int year;
    private int month;
    /**
     * -1 means nothing is picked, since no day of the loop in onDraw equals it.
     */
    private int selectedDay = -1;
    private int weekStart = Calendar.SUNDAY;

    public SimpleMonthView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * density);
        accentPaint.setColor(ContextCompat.getColor(context, ThemeHelper.getAccentColorRes()));
        Calendar now = Calendar.getInstance();
        year = now.get(Calendar.YEAR);
        month = now.get(Calendar.MONTH);
    }

    public void setOnDayClickListener(OnDayClickListener listener) {
        onDayClickListener = listener;
    }

    public void reset() {
        selectedDay = -1;
        eventDays.clear();
    }

    /**
     * @param result the month's countdowns; days of other months in it are not marked
     */
    public void setMonthParams(HashMap<String, Object> params, CountdownResult result) {
        // Each value is cast and unboxed, so a missing key throws a NullPointerException here.
        year = (Integer) params.get("year");
        month = (Integer) params.get("month");
        selectedDay = (Integer) params.get("selected_day");
        weekStart = (Integer) params.get("week_start");
        eventDays.clear();
        if (result != null && result.records != null) {
            for (CountdownRecord r : result.records) {
                // Year and zero-based month must both match, because the result can hold
                // countdowns of other months.
                if (r.year == year && r.month == month) {
                    eventDays.add(r.day);
                }
            }
        }
        requestLayout();
    }

    private int daysInMonth() {
        return new GregorianCalendar(year, month, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** Empty cells before day 1 in its week. */
    private int leadingCells() {
        int firstDay = new GregorianCalendar(year, month, 1).get(Calendar.DAY_OF_WEEK);
        // With the 1st on a Tuesday (3) and weeks starting Monday (2), (3 - 2 + 7) % 7 = 1 empty
        // cell. The +7 keeps the result non-negative: a Sunday 1st (1) with a Monday start gives
        // (1 - 2 + 7) % 7 = 6.
        return (firstDay - weekStart + 7) % 7;
    }

    private int rowCount() {
        // A ceiling division. For example, 6 leading cells and 31 days give (37 + 6) / 7 = 6 rows.
        return (leadingCells() + daysInMonth() + 6) / 7;
    }

    private float rowHeight() {
        return 40 * density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // One row is added for the weekday header.
        int height = (int) (rowHeight() * (rowCount() + 1));
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = getWidth() / 7f;
        float row = rowHeight();
        String[] weekdays = DateFormatSymbols.getInstance().getShortWeekdays();
        for (int i = 0; i < 7; i++) {
            // getShortWeekdays is indexed by the Calendar values 1 to 7, and the modulo wraps past
            // Saturday. With weekStart 2 (Monday), i = 6 gives (2 - 1 + 6) % 7 + 1 = 1, which is
            // Sunday.
            String name = weekdays[(weekStart - 1 + i) % 7 + 1];
            canvas.drawText(name.substring(0, 1), cell * (i + 0.5f), row * 0.6f, textPaint);
        }
        int lead = leadingCells();
        for (int day = 1; day <= daysInMonth(); day++) {
            int index = lead + day - 1;
            float x = cell * (index % 7 + 0.5f);
            // y is the top of the day's row; the +1 skips the header row.
            float y = row * (index / 7 + 1);
            if (day == selectedDay) {
                canvas.drawCircle(x, y + row / 2, Math.min(cell, row) * 0.4f, accentPaint);
            }
            canvas.drawText(String.valueOf(day), x, y + row * 0.6f, textPaint);
            if (eventDays.contains(day)) {
                canvas.drawCircle(x, y + row * 0.85f, 2 * density, accentPaint);
            }
        }
    }

    /** The day under a point of the grid, or -1 outside the month's days. */
    private int dayAt(float x, float y) {
        // Subtracting one makes a tap on the header row give -1, which the check below rejects.
        int rowIndex = (int) (y / rowHeight()) - 1;
        int column = (int) (x / (getWidth() / 7f));
        if (rowIndex < 0 || column < 0 || column > 6) {
            return -1;
        }
        // Reverses the cell index of onDraw (index = lead + day - 1). Leading blank cells and
        // cells after the last day fall outside 1 to daysInMonth and give -1.
        int day = rowIndex * 7 + column - leadingCells() + 1;
        return day >= 1 && day <= daysInMonth() ? day : -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            int day = dayAt(event.getX(), event.getY());
            if (day > 0 && onDayClickListener != null) {
                onDayClickListener.onDayClick(this, new SimpleMonthAdapter.CalendarDay(year, month, day));
            }
        }
        // Every event is consumed so the view keeps receiving the gesture up to its ACTION_UP,
        // where a tap is handled.
        return true;
    }
}
