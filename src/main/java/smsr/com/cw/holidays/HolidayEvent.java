/*
 * Represents one holiday as Gson reads it from a calendar event (id, summary and a nested start
 * date) and as it is passed between components through Parcelable. The start date string drives
 * equality, display formatting through DateUtils, and the Calendar used when getCountdownRecord
 * turns the holiday into a CountdownRecord. That record gets a fixed 9:00 time and a GUID built
 * from the calendar id or, without one, from name and start.
 */
package smsr.com.cw.holidays;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.format.DateUtils;
import android.util.Log;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import smsr.com.cw.CdwApp;
import smsr.com.cw.db.CountdownRecord;

public class HolidayEvent implements Parcelable {

    private static final String TAG = "HolidayEvent";

    public static final Parcelable.Creator<HolidayEvent> CREATOR = new Parcelable.Creator<HolidayEvent>() {
        @Override
        public HolidayEvent createFromParcel(Parcel in) {
            return new HolidayEvent(in);
        }

        @Override
        public HolidayEvent[] newArray(int size) {
            return new HolidayEvent[size];
        }
    };


    /**
     * Mirrors the nested start object so Gson can fill its date field; getStartTime turns a
     * missing object into an empty string.
     */
    private static class StartDate {
		@Expose
		protected String date;
    }
    
	@Expose
	@SerializedName("id")
	private String calGuid;

	@Expose
	@SerializedName("summary")
	private String title;

	@Expose
	@SerializedName("start")
	private StartDate startDate;

    private String resourceImage;

    public HolidayEvent() {
    }

    /**
     * Reads fields in the order writeToParcel writes them (title, calGuid, resourceImage, start);
     * changing one side without the other shifts every value.
     */
    public HolidayEvent(Parcel in) {
        title = in.readString();
        calGuid = in.readString();
        resourceImage = in.readString();
        String start = in.readString();
        setStartTime(start);
    }

    public HolidayEvent(String title, String start, String calGuid) {
        this.title = title;
        this.calGuid = calGuid;
        setStartTime(start);
    }

    /**
     * With calGuid abc the result is HOLI-abc. Without it, name and start string are joined, so
     * two events with equal name and start get the same GUID.
     */
    private String generateGuid() {
        if (calGuid != null) {
            return "HOLI-" + calGuid;
        }
        else {
            return "HOLI-" + getName() + getStartTime();
        }
    }

    /**
     * Expects yyyy-MM-dd and yields midnight of that day in the default time zone.
     * DateFormat.parse ignores text after the date, while an empty start throws ParseException.
     */
    @SuppressLint("SimpleDateFormat")
    private Calendar getEventCalendar() throws ParseException {
        String eventStart=getStartTime();
        Calendar calendarEvent = Calendar.getInstance();
        Date date = new SimpleDateFormat("yyyy-MM-dd").parse(eventStart);
        calendarEvent.setTime(date);
        return calendarEvent;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Two events are equal when their start strings match, even if titles differ, and two events
     * with no start both compare as empty strings.
     */
    @Override
    public boolean equals(Object event) {

        boolean result = false;

        if ((event != null) && (event instanceof HolidayEvent)) {
            result = ((HolidayEvent)event).getStartTime().equals(this.getStartTime());
        }
        return result;
    }

    public CountdownRecord getCountdownRecord() {
        CountdownRecord record = new CountdownRecord();
        record.title = this.getName();
        record.description = "";
        // getStartCalendar returns null when the start string does not parse.
        record.setDateFromCalendar(getStartCalendar());
        record.guid = generateGuid();
        record.stickerUri = getImageLink();
        record.hour = 9;
        record.minute = 0;
        record.repeating = 8;

        return record;
    }

    /**
     * Falls back to the raw start string when parsing or formatting fails, so an empty start shows
     * as empty text.
     */
    @SuppressLint("SimpleDateFormat")
    public String getFormatedTime() {
        String formatedTime=getStartTime();

        try {
            Calendar calendarEvent = getEventCalendar();
            formatedTime = DateUtils.formatDateTime(CdwApp.getAppContext(), calendarEvent.getTimeInMillis(),DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR);

        } catch (Exception e) {
            Log.e (TAG, e.getMessage(), e);
        }
        return formatedTime;
    }

    public String getImageLink() {
        return getResourceImage();
    }

    public String getName() {
        return title;
    }
    public String getResourceImage() {
    	return resourceImage;
    }

    public Calendar getStartCalendar() {
        try {
            return getEventCalendar();
        } catch (ParseException ex) {
            Log.e (TAG, ex.getMessage(), ex);
            return null;
        }
    }

    public String getStartTime() {
        return startDate != null ? startDate.date : "";
    }

    public void setName(String name) {
        this.title = name;
    }
    public void setResourceImage(String resourceImage) {
        this.resourceImage = resourceImage;
    }
    public void setStartTime(String time) {
        startDate = new StartDate();
        startDate.date = time;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.getName());
        out.writeString(calGuid);
        out.writeString(resourceImage);
        out.writeString(this.getStartTime());
    }
}
