/*
 * Describes one holiday calendar by its display name, calendar id fragment and flag drawable id,
 * and lets it travel between components as a Parcelable. The parcel constructor reads the fields
 * in exactly the order writeToParcel writes them: calendarId, name, flagId.
 */
package smsr.com.cw.holidays;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

public class HolidayRootEntry
        implements Parcelable {

    /**
     * The platform uses this to rebuild entries from a parcel through the Parcel constructor.
     */
    public static final Parcelable.Creator<HolidayRootEntry> CREATOR =
            new Parcelable.Creator<HolidayRootEntry>() {

                @Override
                public HolidayRootEntry createFromParcel(Parcel p) {
                    return new HolidayRootEntry(p);
                }

                @Override
                public HolidayRootEntry[] newArray(int size) {
                    return new HolidayRootEntry[size];
                }
            };

    private String calendarId;
    private String name;
    private int flagId;

    public HolidayRootEntry(String name, String calendarId, int flagId) {
        setCalendarId(calendarId);
        setName(name);
        setFlagId(flagId);
    }

    public HolidayRootEntry(Parcel in) {
        calendarId = in.readString();
        name = in.readString();
        flagId = in.readInt();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    public String getCalendarId() {
        return calendarId;
    }

    public int getFlagId() {
        return flagId;
    }

    /**
     * Builds an android.resource URI from the app package and the drawable's entry name. An id
     * that is not a resource makes getResourceEntryName throw Resources.NotFoundException.
     */
    public String getFlagImagePath(Context context) {
        return "android.resource://smsr.com.cw/drawable/"
                + context.getResources().getResourceEntryName(flagId);
    }

    public String getName() {
        return name;
    }

    public void setCalendarId(String calendarId) {
        this.calendarId = calendarId;
    }

    public void setFlagId(int flagId) {
        this.flagId = flagId;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(calendarId);
        out.writeString(name);
        out.writeInt(flagId);
    }
}
