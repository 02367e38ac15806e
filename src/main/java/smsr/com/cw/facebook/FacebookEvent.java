/*
 * Converts a Facebook event or friend birthday into a countdown record and formats its date for
 * display, and can pass between components as a Parcelable. The raw date string is read according
 * to type. Type 1 goes through parseDate, which handles an ISO-style date or hands a longer
 * timestamp to DateParser; every other type goes through parseShortDate, which reads month/day
 * with an optional year. getCalendar, getFormattedDate and toCountdownRecord all build on those
 * two parsers, falling back to the current time or to the raw string when parsing fails.
 */
package smsr.com.cw.facebook;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.format.DateUtils;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import utils.DateParser;

import smsr.com.cw.CdwApp;
import smsr.com.cw.R;
import smsr.com.cw.db.CountdownRecord;

public class FacebookEvent implements Parcelable
{
    /**
     * CREATOR delegates to the Parcel constructor, which must read fields in exactly the order
     * writeToParcel writes them.
     */
    public static final Creator<FacebookEvent> CREATOR = new Creator<FacebookEvent>()
    {
        @Override
        public FacebookEvent createFromParcel(Parcel in)
        {
            return new FacebookEvent(in);
        }

        @Override
        public FacebookEvent[] newArray(int size)
        {
            return new FacebookEvent[size];
        }
    };
    private String eventId;
    private String userId;
    private String name;
    private String date;
    private String description;
    private int type;

    /**
     * The read order matches writeToParcel: eventId, userId, name, date, description, then type.
     * Reordering either side would shift every field.
     */
    public FacebookEvent(Parcel in)
    {
        eventId = in.readString();
        userId = in.readString();
        name = in.readString();
        date = in.readString();
        description = in.readString();
        type = in.readInt();
    }

    public FacebookEvent(String eventId, String userId, String name, String date, String description, int type)
    {
        this.eventId = eventId;
        this.userId = userId;
        this.name = name;
        this.date = date;
        this.description = description;
        this.type = type;
    }

    /**
     * Birthdays are keyed by the friend's user id, so one friend always maps to the same key;
     * other events use their event id.
     */
    private String buildKey()
    {
        // type 2 is a birthday
        return type == 2 ? "FB-BDAY-" + userId: "FB-EVENT-" + eventId;
    }

    @SuppressLint("SimpleDateFormat")
    private Calendar parseShortDate() throws ParseException
    {
        Calendar cal = Calendar.getInstance();

        int currentYear = cal.get(Calendar.YEAR);

        String dateString = date;

        // A string shorter than 10 characters is taken as MM/dd and given the current year, so the
        // result falls in this calendar year. A full 10-character MM/dd/yyyy string keeps its own
        // year.
        if (date.length() < 10)
        {
            //need to add year
            dateString += "/" + currentYear;
        }

        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy");
        Date d = format.parse(dateString);
        cal.setTime(d);

        return cal;
    }

    @SuppressLint("SimpleDateFormat")
    private Calendar parseDate() throws ParseException
    {
        Calendar cal = Calendar.getInstance();

        // Up to 10 characters is parsed as yyyy-MM-dd with midnight as the time. Anything longer,
        // such as a date with a time part, goes to DateParser.parse, whose Calendar replaces the
        // one created above.
        if(date.length() <= 10)
        {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            Date d = format.parse(date);
            cal.setTime(d);
        }
        else
        {
            cal = DateParser.parse(date);
        }

        return cal;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Date handling is delegated to getCalendar, so an unparseable date yields a record set to the
     * current moment.
     */
    public CountdownRecord toCountdownRecord()
    {
        CountdownRecord eventRecord = new CountdownRecord();
        eventRecord.title = name;
        eventRecord.description = description;
        Calendar cal = getCalendar();
        eventRecord.setDateFromCalendar(cal);
        eventRecord.guid = buildKey();
        eventRecord.stickerUri = getPictureUrl();

        // Birthdays carry no time of day, so the hour and minute are fixed instead of being read
        // from the parsed midnight. The localized birthday label is appended to the title.
        if(type == 2)
        {
            eventRecord.hour = 9; //hour
            eventRecord.minute = 0; //minute
            eventRecord.repeating = 8; //yearly
            eventRecord.title += " " + CdwApp.getAppContext().getString(R.string.birthday);
        }
        else
        {
            eventRecord.hour = cal.get(Calendar.HOUR_OF_DAY); //hour
            eventRecord.minute = cal.get(Calendar.MINUTE); //minute
        }

        return eventRecord;
    }

    @SuppressLint("SimpleDateFormat")
    public String getFormattedDate()
    {
        String formatted = date;
        // Type 1 events show date, year and time, while other types show only date and year. Any
        // exception leaves the raw date string as the result.
        if(type == 1)
        {
            try
            {
                Calendar cal = parseDate();
                formatted = DateUtils.formatDateTime(CdwApp.getAppContext(), cal.getTimeInMillis(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_TIME);
            }
            catch (Exception e)
            {
                Log.e(FacebookEvent.class.getSimpleName(), e.getMessage(), e);
            }
        }
        else
        {
            try
            {
                Calendar cal = parseShortDate();
                formatted = DateUtils.formatDateTime(CdwApp.getAppContext(), cal.getTimeInMillis(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR);
            }
            catch (Exception e)
            {
                Log.e(FacebookEvent.class.getSimpleName(), e.getMessage(), e);
            }
        }

        return formatted;
    }

    public String getPictureUrl()
    {
        // The picture URL is built from userId alone, so it is the same for every event of the
        // same user.
        return "http://graph.facebook.com/" + userId + "/picture?type=normal";
    }

    public String getName()
    {
        return name;
    }

    @Override
    public String toString()
    {
        // Returns an empty string instead of null when no name is set.
        return name != null ? name : "";
    }

    /**
     * Only ParseException is caught. When parsing fails the current time is returned, so callers
     * always get a Calendar.
     */
    public Calendar getCalendar()
    {
        if(type == 1)
        {
            try
            {
                return parseDate();
            }
            catch (ParseException e)
            {
                Log.e(FacebookEvent.class.getSimpleName(), e.getMessage(), e);
            }
        }
        else
        {
            try
            {
                return parseShortDate();
            }
            catch (ParseException e)
            {
                Log.e(FacebookEvent.class.getSimpleName(), e.getMessage(), e);
            }
        }

        return Calendar.getInstance();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(eventId);
        dest.writeString(userId);
        dest.writeString(name);
        dest.writeString(date);
        dest.writeString(description);
        dest.writeInt(type);
    }
}
