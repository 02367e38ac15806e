/*
 * Represents one event row from the calendar provider and turns it into a CountdownRecord for
 * import. The loader fills it from a cursor, and the adapter shows its name and getFormatedTime.
 * getCountdownRecord copies the title, description, start date and time, a "GOCAL-" guid built
 * from the calendar and event ids, a fixed sticker resource URI and a repeat code derived from the
 * rrule text held in type.
 */
package smsr.com.cw.androcal;

import android.annotation.SuppressLint;
import android.text.format.DateUtils;
import android.util.Log;

import java.text.ParseException;
import java.util.Calendar;
import java.util.GregorianCalendar;

import smsr.com.cw.CdwApp;
import smsr.com.cw.db.CountdownRecord;

public class CalendarEvent {

    private static final String TAG = "CalendarEvent";

    /**
     * Epoch milliseconds, taken from the provider's dtstart column.
     */
    private long startTime;
    private String name;
    private String id;
    private String calendarId;
    /**
     * Holds the raw recurrence rule text from the rrule column, which can be null.
     */
    private String type;
    private String description;

    public CalendarEvent(String id, String calendarId, String name, long startTime, String description, String type) {
        this.id = id;
        this.calendarId = calendarId;
        this.name = name;
        this.startTime = startTime;
        this.description = description;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCalendarId() {
        return calendarId;
    }

    public void setCalendarId(String calendarId) {
        this.calendarId = calendarId;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public String getName() {
        return name;

    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @SuppressLint("SimpleDateFormat")
    public String getFormatedTime() {

        // Falls back to the raw millisecond number as text if formatting throws, so the row still
        // shows something.
        String result = String.valueOf(getStartTime());
        try {
            Calendar when = getEventCalendar();
            // Formats with date, year and time, using the application context from CdwApp.
            result = DateUtils.formatDateTime(CdwApp.getInstance(),
                    when.getTimeInMillis(),
                    DateUtils.FORMAT_SHOW_DATE|DateUtils.FORMAT_SHOW_YEAR|DateUtils.FORMAT_SHOW_TIME);
            
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
        }
        return result;
    }

    @SuppressLint("SimpleDateFormat")
    private Calendar getEventCalendar() throws ParseException {
        long startTimeMilis = getStartTime();
        // Uses the default time zone, so the same instant shows as different wall-clock times on
        // devices set to different zones.
        Calendar cal = GregorianCalendar.getInstance();
        cal.setTimeInMillis(startTimeMilis);
        return cal;
    }

    public Calendar getStartCalendar() {
        Calendar result = null;
        try {
            result = getEventCalendar();
        } catch (ParseException e) {
            Log.e(TAG, e.getMessage(), e);
        }
        return result;
    }

    private String generateGuid() {
        // Combining the calendar id and the event id keeps guids apart for equal event ids in
        // different calendars, e.g. calendar "3" and event "42" give "GOCAL-3-42".
        return "GOCAL-" + calendarId + "-" +id;
    }

    private String getImageLink() {
        return "android.resource://smsr.com.cw/drawable/google_calendar";
    }

    private static final String CAL_YEARLY = "FREQ=YEARLY";
    private static final String CAL_MONTHLY = "FREQ=MONTHLY";
    private static final String CAL_WEEKLY = "FREQ=WEEKLY";
    private static final String CAL_DAILY = "FREQ=DAILY";

    // Maps the event's recurrence rule to the record's repeating code
    private int getRepeatingType() {
        // The rules are checked from yearly down to daily with substring tests, so
        // "FREQ=WEEKLY;BYDAY=MO" yields 2. A null rule, or one matching none of the four, falls
        // through to 1, the same code as daily.
        if (type != null) {
            if (type.contains(CAL_YEARLY)) {
                return 8;
            } else if (type.contains(CAL_MONTHLY)) {
                return 4;
            } else if (type.contains(CAL_WEEKLY)) {
                return 2;
            } else if (type.contains(CAL_DAILY)) {
                return 1;
            }
        }
        return 1;
    }

    public CountdownRecord getCountdownRecord() {
        CountdownRecord result = new CountdownRecord();

        result.title = getName();
        result.description = getDescription();
        // The hour and minute below are read from the same Calendar that setDateFromCalendar
        // receives, so all three describe one instant.
        Calendar cl = getStartCalendar();
        result.setDateFromCalendar(cl);
        result.guid = generateGuid();
        result.stickerUri = getImageLink();
        result.hour = cl.get(Calendar.HOUR_OF_DAY);
        result.minute = cl.get(Calendar.MINUTE);
        result.repeating = getRepeatingType();

        return result;
    }
}
