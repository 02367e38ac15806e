/*
 * One widget's countdown: the target date and time the user chose, the texts and image the theme
 * shows, and the remaining time that WidgetDataManager works out for the theme classes. The theme
 * classes read the same remaining time under several names: days, dayCount, remainingCount, count
 * and first hold the days; hours, hourCount and second the hours; minutes and third the minutes;
 * seconds the seconds. It travels through a Parcel (saved state, ImportService).
 */
package smsr.com.cw.util;

import android.os.Parcel;
import android.os.Parcelable;

import smsr.com.cw.db.CountdownRecord;

public class CountDownData implements Parcelable {
    public int widgetId;
    public int widgetStyle;
    public int themeId;
    public String guid;
    /** Guid of the CountdownRecord this widget was saved as or imported from. */
    public String recordId;
    public boolean saved;
    public boolean isValid;

    public String label = "";
    public String title = "";
    public String name = "";
    public String caption = "";
    public String note = "";
    public String imageUrl;
    public String imagePath;
    public String stickerUri;

    public int year;
    /** Zero-based, as Calendar.MONTH. */
    public int month;
    public int day;
    public int hour;
    public int minute;
    public int repeatMode;
    public int dateFormat = -1;
    public int dateType;
    public int calendarType;
    public int decorType;
    public int notificationOption;
    public int notifiedStatus;

    public int days;
    public int dayCount;
    public int remainingCount;
    public int count;
    public int first;
    public int hours;
    public int hourCount;
    public int second;
    public int minutes;
    public int third;
    public int seconds;

    public CountDownData() {
    }

    public CountDownData(Parcel in) {
        widgetId = in.readInt();
        widgetStyle = in.readInt();
        themeId = in.readInt();
        guid = in.readString();
        recordId = in.readString();
        saved = in.readByte() != 0;
        isValid = in.readByte() != 0;
        label = in.readString();
        title = in.readString();
        name = in.readString();
        caption = in.readString();
        note = in.readString();
        imageUrl = in.readString();
        imagePath = in.readString();
        stickerUri = in.readString();
        year = in.readInt();
        month = in.readInt();
        day = in.readInt();
        hour = in.readInt();
        minute = in.readInt();
        repeatMode = in.readInt();
        dateFormat = in.readInt();
        dateType = in.readInt();
        calendarType = in.readInt();
        decorType = in.readInt();
        notificationOption = in.readInt();
        notifiedStatus = in.readInt();
        days = in.readInt();
        dayCount = in.readInt();
        remainingCount = in.readInt();
        count = in.readInt();
        first = in.readInt();
        hours = in.readInt();
        hourCount = in.readInt();
        second = in.readInt();
        minutes = in.readInt();
        third = in.readInt();
        seconds = in.readInt();
    }

    /**
     * Takes the record's title as the label, its date, time and sticker, and keeps its guid as
     * recordId so a later save updates the same record.
     */
    public void copyFrom(CountdownRecord record) {
        label = record.title;
        year = record.year;
        month = record.month;
        day = record.day;
        hour = record.hour;
        minute = record.minute;
        stickerUri = record.stickerUri;
        imageUrl = record.stickerUri;
        recordId = record.guid;
    }

    public static final Parcelable.Creator<CountDownData> CREATOR = new Parcelable.Creator<CountDownData>() {
        @Override
        public CountDownData createFromParcel(Parcel in) {
            return new CountDownData(in);
        }

        @Override
        public CountDownData[] newArray(int size) {
            return new CountDownData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is the one the Parcel constructor reads.
        dest.writeInt(widgetId);
        dest.writeInt(widgetStyle);
        dest.writeInt(themeId);
        dest.writeString(guid);
        dest.writeString(recordId);
        dest.writeByte((byte) (saved ? 1 : 0));
        dest.writeByte((byte) (isValid ? 1 : 0));
        dest.writeString(label);
        dest.writeString(title);
        dest.writeString(name);
        dest.writeString(caption);
        dest.writeString(note);
        dest.writeString(imageUrl);
        dest.writeString(imagePath);
        dest.writeString(stickerUri);
        dest.writeInt(year);
        dest.writeInt(month);
        dest.writeInt(day);
        dest.writeInt(hour);
        dest.writeInt(minute);
        dest.writeInt(repeatMode);
        dest.writeInt(dateFormat);
        dest.writeInt(dateType);
        dest.writeInt(calendarType);
        dest.writeInt(decorType);
        dest.writeInt(notificationOption);
        dest.writeInt(notifiedStatus);
        dest.writeInt(days);
        dest.writeInt(dayCount);
        dest.writeInt(remainingCount);
        dest.writeInt(count);
        dest.writeInt(first);
        dest.writeInt(hours);
        dest.writeInt(hourCount);
        dest.writeInt(second);
        dest.writeInt(minutes);
        dest.writeInt(third);
        dest.writeInt(seconds);
    }
}
