/*
 * Holds one countdown event with its date, time, recurrence, sticker and notify flag, and moves it
 * between a database Cursor, a JSONObject, a Parcel and CountDownData input. New records get their
 * defaults from initDefaults: a random guid, the creation time, and a date one day ahead at 9:00.
 * year, month and day are the master date. dayOfWeek and dateValue are derived from them, and
 * setDate or setDateFromCalendar recompute both together. getNextOccurrenceAfter projects the
 * stored date forward by the repeating code to find when the event next falls due.
 */
package smsr.com.cw.db;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import stickers.StickerDefaults;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.UUID;

import dates.CalendarDiff;
import dates.CalendarCompare;

import org.json.JSONException;
import org.json.JSONObject;

import smsr.com.cw.CdwApp;
import smsr.com.cw.R;
import smsr.com.cw.util.CountDownData;

import columns.CountdownColumns;

public class CountdownRecord implements Parcelable {
    public int rowId;
    public String guid;
    public int state;
    public String title;
    /**
     * Day of the month as Calendar.DATE returns it.
     */
    public int day;
    /**
     * Zero-based, as Calendar.MONTH returns it, so January is 0.
     */
    public int month;
    public int year;
    /**
     * Calendar.DAY_OF_WEEK value, 1 for Sunday to 7 for Saturday. The Cursor and JSON constructors
     * take it as stored and do not recompute it.
     */
    public int dayOfWeek;
    
    /**
     * date value as year * 10000 + month * 100 + day, with a zero-based month.
     */
    public int dateValue;
    public int hour;
    public int minute;
    public long timeCreated;
    public String stickerUri;
    public String description;
    /**
     * Recurrence code read by getNextOccurrenceAfter: 1 once, 2 weekly, 16 every two weeks, 4
     * monthly, 8 yearly. Any other value leaves the stored date unchanged.
     */
    public int repeating;
    public boolean notify;
    public int stickerFit;
    
    /**
     * Carried only through the Parcel. The JSON and Cursor constructors never set it, so it is
     * false there.
     */
    public boolean archived;
    
    public CountdownRecord() {
        initDefaults();
    }
    
    public CountdownRecord(Parcel in) {
        readFromParcel(in);
    }
    
    /**
     * Builds a record from CountDownData with state 4. Any title copyFrom sets is then replaced by
     * the in_app_name string resource, and the sticker is taken from the data.
     */
    public CountdownRecord(CountDownData countDownData) {
        initDefaults();
        copyFrom(countDownData, 4);
        title = CdwApp.getAppContext().getString(R.string.in_app_name);
        stickerUri = countDownData.stickerUri;
    }
    
    /**
     * Each key is read with a getter that throws JSONException when the key is missing. notify is
     * stored as an int, where nonzero means true. initDefaults is not called, so rowId and
     * archived keep 0 and false.
     */
    public CountdownRecord(JSONObject o) throws JSONException {
        guid = o.getString("guid");
        state = o.getInt("state");
        title = o.getString("title");
        year = o.getInt("year");
        month = o.getInt("month");
        day = o.getInt("day");
        dayOfWeek = o.getInt("day_of_week");
        dateValue = o.getInt("date_value");
        hour = o.getInt("hour");
        minute = o.getInt("minute");
        notify = o.getInt("notify") != 0;
        repeating = o.getInt("repeating");
        timeCreated = o.getLong("time_created");
        stickerUri = o.getString("sticker_uri");
        stickerFit = o.getInt("sticker_fit");
        description = o.getString("description");
    }

    /**
     * Column positions come from CountdownColumns. notify is any nonzero int, and archived is not
     * read.
     */
    public CountdownRecord(Cursor cursor, CountdownColumns cm) {
        rowId = cursor.getInt(cm.rowIdIndex);
        guid = cursor.getString(cm.guidIndex);
        state = cursor.getInt(cm.stateIndex);
        title = cursor.getString(cm.titleIndex);
        year = cursor.getInt(cm.yearIndex);
        month = cursor.getInt(cm.monthIndex);
        day = cursor.getInt(cm.dayIndex);
        dayOfWeek = cursor.getInt(cm.dayOfWeekIndex);
        dateValue = cursor.getInt(cm.dateValueIndex);
        hour = cursor.getInt(cm.hourIndex);
        minute = cursor.getInt(cm.minuteIndex);
        notify = cursor.getInt(cm.notifyIndex) != 0;
        repeating = cursor.getInt(cm.repeatingIndex);
        timeCreated = cursor.getLong(cm.timeCreatedIndex);
        stickerUri = cursor.getString(cm.stickerUriIndex);
        stickerFit = cursor.getInt(cm.stickerFitIndex);
        description = cursor.getString(cm.descriptionIndex);
    }

    public static final Parcelable.Creator<CountdownRecord> CREATOR
            = new Parcelable.Creator<CountdownRecord>() {
        @Override
        public CountdownRecord createFromParcel(Parcel in) {
            return new CountdownRecord(in);
        }
        
        @Override
        public CountdownRecord[] newArray(int size) {
            return new CountdownRecord[size];
        }
    };
    
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Packs a date into one sortable int: month index 11 and day 31 add 1131 to year * 10000, so
     * later dates give larger values while month and day stay below 100.
     */
    public static int encodeDate(int year, int month, int day) {
        return year * 10000 + month * 100 + day;
    }
    
    private void initDefaults() {
        Calendar c = Calendar.getInstance();
        // timeCreated is read before the calendar is moved, so it is the real creation time rather
        // than tomorrow's.
        timeCreated = c.getTimeInMillis();
        guid = UUID.randomUUID().toString();
        state = 0;
        title = "";
        stickerUri = StickerDefaults.getDefaultStickerUri();
        description = "";
        stickerFit = 0;
        // The default date is tomorrow. Adding one day also rolls month and year when needed, for
        // example from the last day of December to the first of January.
        c.add(Calendar.DATE, 1);
        year = c.get(Calendar.YEAR); month = c.get(Calendar.MONTH); day = c.get(Calendar.DATE);
        dayOfWeek = c.get(Calendar.DAY_OF_WEEK);
        // Must follow the year, month and day assignments, since computeDateValue reads those
        // fields.
        dateValue = computeDateValue();
        
        hour = 9; minute = 0;
        notify = false;
        repeating = 1; // once
        
        archived = false;
    }
    
    private void readFromParcel(Parcel in) {
        // Reads fields in exactly the order writeToParcel writes them. Changing one side without
        // the other shifts every later value.
        rowId = in.readInt();
        guid = in.readString();
        state = in.readInt();
        title = in.readString();
        year = in.readInt();
        month = in.readInt();
        day = in.readInt();
        dayOfWeek = in.readInt();
        dateValue = in.readInt();
        hour = in.readInt();
        minute = in.readInt();
        notify = in.readByte() != 0;
        repeating = in.readInt();
        timeCreated = in.readLong();
        stickerUri = in.readString();
        stickerFit = in.readInt();
        description = in.readString();
        archived = in.readByte() != 0;
    }
    
    public int computeDateValue() {
        return encodeDate(year, month, day);
    }
    
    /** Returns the next occurrence of this countdown after the current time.
     */
    public Calendar getNextOccurrence() {
        return getNextOccurrenceAfter(Calendar.getInstance());
    }
    
    /** Given a start time, determine the next repeat instance based on
     *  this countdown's recurrence rate.
     *  
     *  @param start the reference time; its seconds and milliseconds are cleared
     *  @return The next Calendar in which this event occurs */
    public Calendar getNextOccurrenceAfter(Calendar start) {
        // The base occurrence is built from the stored fields with seconds and milliseconds zero,
        // so once start is trimmed below, comparisons are to the minute.
        Calendar currentOccurrence = new GregorianCalendar(year, month, day,
                hour, minute, 0);
        
        // start itself is modified, so a calendar passed in by a caller loses its seconds.
        // getNextOccurrence passes a fresh one.
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);

        if (repeating == 1) {
            // A one-time countdown returns its stored date even when that date has passed.
            return currentOccurrence; //una tantum
        }
        
        // If this occurrence is in the past then search for the next occurrence:
        if (currentOccurrence.before(start)) {
            // Reached only when the stored occurrence is before start; an equal or later one is
            // returned unchanged. Each branch changes only year, month and day, so hour and minute
            // stay as stored.
            if (repeating == 2) {
                // weekly repeat
                int dow1 = currentOccurrence.get(Calendar.DAY_OF_WEEK);
                int dow2 = start.get(Calendar.DAY_OF_WEEK);

                // Trace: occurrence on a Monday (2) and start on a Wednesday (4) give difference
                // -2, so 5 days are added to start, landing on the next Monday. An occurrence on a
                // Friday (6) gives +2 days.
                int difference = dow1 - dow2;
                Calendar startCopy = (Calendar) start.clone();
                // if next occurrence is on the same day of week, advance one week
                if (difference < 0) {
                    int daysToAdvance = 7 + difference;
                    startCopy.add(Calendar.DATE, daysToAdvance);
                }
                else if (difference > 0) {
                    startCopy.add(Calendar.DATE, difference);
                } else {
                    // if we're already past the time of day of the occurrence,
                    // then we need to advance a week.
                    if (!CalendarCompare.isTimeOfDayAfter(currentOccurrence, start)) {
                        // Same weekday: unless isTimeOfDayAfter(currentOccurrence, start) returns
                        // true, a full week is added to start.
                        startCopy.add(Calendar.DATE, 7);
                    }
                }
                // Only the three date fields are taken from the shifted start, which keeps the
                // record's own hour and minute.
                currentOccurrence.set(Calendar.YEAR, startCopy.get(Calendar.YEAR));
                currentOccurrence.set(Calendar.MONTH, startCopy.get(Calendar.MONTH));
                currentOccurrence.set(Calendar.DAY_OF_MONTH, startCopy.get(Calendar.DAY_OF_MONTH));
                
            } else if (repeating == 16) {
                // biweekly repeat
                int difference = CalendarDiff.daysBetween(currentOccurrence, start);
                // Java's % keeps the sign of the left operand. A daysBetween result of -17 gives
                // -3, and 11 days are added below; a result of 17 gives 3, and 3 days are added.
                difference = difference % 14; // number of days in or before the
                // occurrence, within this two week period.

                Calendar newCal = (Calendar) start.clone();
                if (difference < 0) {
                    int daysToAdvance = 14 + difference;
                    newCal.add(Calendar.DATE, daysToAdvance);
                }
                else if (difference > 0)
                    newCal.add(Calendar.DATE, difference);
                else {
                    if (!CalendarCompare.isTimeOfDayAfter(currentOccurrence, start)) {
                        // A whole number of fortnights apart: as in the weekly case, 14 days are
                        // added unless isTimeOfDayAfter returns true.
                        newCal.add(Calendar.DATE, 14);
                    }
                }
                currentOccurrence.set(Calendar.YEAR, newCal.get(Calendar.YEAR));
                currentOccurrence.set(Calendar.MONTH, newCal.get(Calendar.MONTH));
                currentOccurrence.set(Calendar.DAY_OF_MONTH, newCal.get(Calendar.DAY_OF_MONTH));
                
            } else if (repeating == 4) {
                // simply set the year and month of currentOccurrence to our starting month's.
                // i.e. simple month repeat

                int oldDayOfMonth = currentOccurrence.get(Calendar.DAY_OF_MONTH);
                int newDayOfMonth = start.get(Calendar.DAY_OF_MONTH);
                // Trace: stored day 20 with start day 25 gives -5, so the 20th of start's month
                // has passed and the month is advanced. Stored day 28 with start day 25 stays in
                // start's month.
                int difference = oldDayOfMonth - newDayOfMonth;
                
                // first go to the first day of month to avoid month wrap issues:
                currentOccurrence.set(Calendar.DAY_OF_MONTH, 1);
                
                // Advance one month if difference is negative meaning that
                // this new repeating occurrence will already have elapsed.
                currentOccurrence.set(Calendar.YEAR, start.get(Calendar.YEAR));
                currentOccurrence.set(Calendar.MONTH, start.get(Calendar.MONTH));
                if (difference < 0) {
                    // advance one month; the day of month is restored below.
                    currentOccurrence.add(Calendar.MONTH, 1);

                } else if (difference > 0) {
                
                } else {
                    if (!CalendarCompare.isTimeOfDayAfter(currentOccurrence, start)) {
                        currentOccurrence.add(Calendar.MONTH, 1);
                    }
                }
              
                // Captured while the day is still 1, so the loop below can tell whether restoring
                // the original day spilled into the next month.
                int desiredMonth = currentOccurrence.get(Calendar.MONTH);
                currentOccurrence.set(Calendar.DAY_OF_MONTH, oldDayOfMonth);
                // step back to the last day of the month if the day overflowed
                while (desiredMonth != currentOccurrence.get(Calendar.MONTH)) {
                    // Trace: a stored day 31 in a 30-day month resolves to the 1st of the next
                    // month, and one step back gives the 30th. In a 29-day February it resolves to
                    // the 2nd of March, and two steps give the 29th.
                    currentOccurrence.add(Calendar.DATE, -1);
                }
                
            } else if (repeating == 8) {
                // annual repeat
                int oldDayOfMonth = currentOccurrence.get(Calendar.DAY_OF_MONTH);
                int newDayOfMonth = start.get(Calendar.DAY_OF_MONTH);

                int oldMonth = currentOccurrence.get(Calendar.MONTH);
                int newMonth = start.get(Calendar.MONTH);
                
                // The year stays at start's year when the stored month and day are still ahead of
                // start, or fall on the same day with isTimeOfDayAfter true. Otherwise the next
                // year is used.
                if ((oldMonth > newMonth) ||
                        (oldMonth == newMonth && oldDayOfMonth > newDayOfMonth) ||
                        (oldMonth == newMonth && oldDayOfMonth == newDayOfMonth
                                && CalendarCompare.isTimeOfDayAfter(currentOccurrence, start))) {
                    currentOccurrence.set(Calendar.YEAR, start.get(Calendar.YEAR));
                } else {
                    currentOccurrence.set(Calendar.YEAR, start.get(Calendar.YEAR) + 1);
                }
                
                // step back to the last day of the month if the day overflowed
                while (oldMonth != currentOccurrence.get(Calendar.MONTH)) {
                    // Only a 29 February occurrence can overflow here: in a non-leap year it
                    // resolves to 1 March, and one step back gives 28 February.
                    currentOccurrence.add(Calendar.DATE, -1);
                }
                
            }
        }
        return currentOccurrence;
    }
    
    
    /**
     * Copies date and time from CountDownData and sets state. An empty or null title keeps the
     * current one, and dayOfWeek and dateValue are recomputed from the new date.
     */
    public void copyFrom(CountDownData cd, int newState) {
        if (!TextUtils.isEmpty(cd.title)) {
            title = cd.title;
        }
        setDate(cd.year, cd.month, cd.day);
        hour = cd.hour;
        minute = cd.minute;
        state = newState;
    }

    public void setDate(int year, int month, int day) {
        this.day = day;
        this.month = month;
        this.year = year;
        // GregorianCalendar takes the same zero-based month as the month field. It is used here
        // only to derive the weekday.
        Calendar c = new GregorianCalendar(year, month, day);
        dayOfWeek = c.get(Calendar.DAY_OF_WEEK);
        dateValue = computeDateValue();
    }
    
    public void setDateFromCalendar(Calendar c) {
        // A null calendar leaves every date field as it was.
        if (c != null) {
            day = c.get(Calendar.DATE);
            month = c.get(Calendar.MONTH);
            year = c.get(Calendar.YEAR);
            dayOfWeek = c.get(Calendar.DAY_OF_WEEK);
            dateValue = computeDateValue();
        }
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This field order is the wire format shared with readFromParcel. Booleans are written as
        // single bytes, 1 or 0.
        dest.writeInt(rowId);
        dest.writeString(guid);
        dest.writeInt(state);
        dest.writeString(title);
        dest.writeInt(year);
        dest.writeInt(month);
        dest.writeInt(day);
        dest.writeInt(dayOfWeek);
        dest.writeInt(dateValue);
        dest.writeInt(hour);
        dest.writeInt(minute);
        dest.writeByte((byte) (notify?1:0));
        dest.writeInt(repeating);
        dest.writeLong(timeCreated);
        dest.writeString(stickerUri);
        dest.writeInt(stickerFit);
        dest.writeString(description);
        dest.writeByte((byte) (archived?1:0));
    }

}
