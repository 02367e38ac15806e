/*
 * Carries three countdown counts that report invalid until set or copyFrom supplies all of them,
 * and passes them through a Parcel.
 */
package smsr.com.cw.db;

import android.os.Parcel;
import android.os.Parcelable;

/** Holds counts of active, expired and repeating countdowns.
 *  Integer.MIN_VALUE marks a count that has not been set.
 */
public class RecordCount implements Parcelable {
    private int expired = Integer.MIN_VALUE;
    private int repeating = Integer.MIN_VALUE;
    private int active = Integer.MIN_VALUE;
    
    public RecordCount() {
        
    }

    public int getActive() {
        return active;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getExpired() {
        return expired;
    }

    public static final Parcelable.Creator<RecordCount> CREATOR
            = new Parcelable.Creator<RecordCount>() {
        @Override
        public RecordCount createFromParcel(Parcel in) {
            return new RecordCount(in);
        }
    
        @Override
        public RecordCount[] newArray(int size) {
            return new RecordCount[size];
        }
    };
    
    /**
     * The order active, expired, repeating matches writeToParcel.
     */
    private void readFromParcel(Parcel in) {
        active = in.readInt();
        expired = in.readInt();
        repeating = in.readInt();
    }
    
    public RecordCount(Parcel in) {
        readFromParcel(in);
    }
    

    public int getRepeating() {
        return repeating;
    }

    public void set(int activeCount, int expiredCount, int repeatingCount) {
        active = activeCount;
        expired = expiredCount;
        repeating = repeatingCount;
    }
    
    /**
     * Copies through the getters, so a source that was never set leaves this one unset too.
     */
    public void copyFrom(RecordCount rc) {
        active = rc.getActive();
        expired = rc.getExpired();
        repeating = rc.getRepeating();
    }

    public boolean isValid() {
        // True only when none of the three still holds the Integer.MIN_VALUE marker, for example
        // after set(3, 1, 0).
        return active != Integer.MIN_VALUE &&
            expired != Integer.MIN_VALUE &&
            repeating != Integer.MIN_VALUE;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(active);
        dest.writeInt(expired);
        dest.writeInt(repeating);
    }

}
