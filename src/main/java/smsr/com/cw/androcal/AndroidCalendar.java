package smsr.com.cw.androcal;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One calendar of the device's calendar provider, as CalendarLoader reads it: its row id (the
 * events' calendar_id), display name and owner account. It travels to CalendarEventsFragment in
 * the fragment arguments.
 */
public class AndroidCalendar implements Parcelable {

    public static final Parcelable.Creator<AndroidCalendar> CREATOR = new Parcelable.Creator<AndroidCalendar>() {
        @Override
        public AndroidCalendar createFromParcel(Parcel in) {
            return new AndroidCalendar(in.readString(), in.readString(), in.readString());
        }

        @Override
        public AndroidCalendar[] newArray(int size) {
            return new AndroidCalendar[size];
        }
    };

    private final String id;
    private final String name;
    private final String owner;

    public AndroidCalendar(String id, String name, String owner) {
        this.id = id;
        this.name = name;
        this.owner = owner;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(id);
        out.writeString(name);
        out.writeString(owner);
    }
}
