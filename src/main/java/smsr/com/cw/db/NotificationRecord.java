/*
 * Models one reminder attached to a countdown, linked through countdownGuid, and moves it between
 * Cursor, JSONObject and Parcel forms. The type decides which of days, hours and minutes matter,
 * and getDisplayText and getSortKey both branch on it. bindView fills a row view and keeps a weak
 * reference to it. setTiming later uses that reference to swap the row background when the record
 * stops being a placeholder.
 */
package smsr.com.cw.db;

import android.content.Context;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import smsr.com.cw.CdwApp;
import smsr.com.cw.R;

import smsr.com.cw.view.NotificationRowHolder;

import columns.NotificationColumns;

/** Notification record belonging to a countdown. Type -1 is a placeholder,
 *  0 is at the time of the event, 1 is hours and minutes, 2 is days.
 */
public class NotificationRecord implements Parcelable {
    public int type;
    public String guid;
    public String countdownGuid;

    public int days;  // days from event
    public int hours; // hours from event
    public int minutes; // minutes from event

    public boolean vibrate;
    public boolean sound;
    
    public int rowId;
    
    /**
     * A weak reference, so the record does not keep a row view alive. It is set by bindView and
     * read by setTiming.
     */
    public WeakReference<View> viewRef;
    
    public NotificationRecord(String countdownGuid) {
        // A new record starts as a placeholder with zero offsets and both vibrate and sound turned
        // on.
        type = -1;
        guid = UUID.randomUUID().toString();
        this.countdownGuid = countdownGuid;
        days = 0;
        hours = 0;
        minutes = 0;
        vibrate = true;
        sound = true;
    }

    public NotificationRecord(Cursor c, NotificationColumns cm) {
        rowId = c.getInt(cm.rowIdIndex);
        type = c.getInt(cm.typeIndex);
        guid = c.getString(cm.guidIndex);
        countdownGuid = c.getString(cm.countdownGuidIndex);
        days = c.getInt(cm.daysIndex);
        hours = c.getInt(cm.hoursIndex);
        minutes = c.getInt(cm.minutesIndex);
        // Only a stored 1 counts as true for vibrate and sound, while the Parcel form treats any
        // nonzero byte as true.
        vibrate = c.getInt(cm.vibrateIndex) == 1;
        sound = c.getInt(cm.soundIndex) == 1;
    }
    
    public NotificationRecord(Parcel in) {
        readFromParcel(in);
    }
    
    /**
     * A missing key throws JSONException. rowId is not in the JSON and stays 0.
     */
    public NotificationRecord(JSONObject o) throws JSONException {
        type = o.getInt("type");
        guid = o.getString("guid");
        countdownGuid = o.getString("countdown_guid");
        
        days = o.getInt("days");
        hours = o.getInt("hours");
        minutes = o.getInt("minutes");
        vibrate = o.getInt("vibrate") == 1;
        sound = o.getInt("sound") == 1;
    }

    public static final Parcelable.Creator<NotificationRecord> CREATOR
            = new Parcelable.Creator<NotificationRecord>() {
        @Override
        public NotificationRecord createFromParcel(Parcel in) {
            return new NotificationRecord(in);
        }
        
        @Override
        public NotificationRecord[] newArray(int size) {
            return new NotificationRecord[size];
        }
    };
    
    @Override
    public int describeContents() {
        return 0;
    }

    private void readFromParcel(Parcel in) {
        // The order matches writeToParcel, which is not the field declaration order.
        rowId = in.readInt();
        guid = in.readString();
        countdownGuid = in.readString();
        type = in.readInt();
        days = in.readInt();
        hours = in.readInt();
        minutes = in.readInt();
        vibrate = in.readByte() != 0;
        sound = in.readByte() != 0;
    }
    
    public String getDisplayText() {
        
        Context context = CdwApp.getAppContext();
        String txt = "";
        if (type == -1) {
            txt = context.getText(R.string.select_when).toString();
        } else if (type == 0) {
            txt = context.getText(R.string.at_time_of_event).toString();
            
        } else {
            
            // Trace: hours 1 and minutes 30 give "1 " plus the hour string, then "30 " plus the
            // minutes string. Zero parts are skipped, so zero hours and zero minutes give an empty
            // string, as do type 2 with zero days and any unknown type.
            if (type == 1) {
                if (hours > 0) {
                    txt += "" + hours + " ";
                    txt += context.getText(hours==1 ? R.string.hour : R.string.hours_long);
                }

                if (minutes > 0) {
                    txt += minutes + " ";
                    txt += context.getText(R.string.minutes_long);
                }
            }
            else if (type == 2) {
                if (days > 0) {
                    txt += "" + days + " ";
                    txt += context.getText(days==1 ? R.string.day : R.string.days_short);
                }
            }
        }
        return txt;
    }

    /** Provides a sort key specifying the desired time before an event by
     *  which this NotificationRecord should be sorted.
     *  @return Int representation of this notification's time delta (and type)
     */
    public int getSortKey() {
        // on event is sort key 0.
        if (type == 0) {
            // Trace: type 1 with 2 hours 30 minutes gives 150, and type 2 with 1 day 2 hours 5
            // minutes gives 1565. Placeholders and unknown types fall through to -1, so
            // NotificationsData.removeDuplicates treats them all as one key.
            return 0;
        }
        else if (type == 1) {
            // hours, then minutes
            return hours * 60 + minutes;
        } else if (type == 2) {
            // days, then hours, then minutes
            return days * 1440 + hours * 60 + minutes;
        }
        return -1;
    }
    
    
    @Override
    public boolean equals(Object obj) {
        // Equality is by guid alone, which is what ArrayList.remove in NotificationsData matches
        // on.
        if (obj instanceof NotificationRecord) {
            return ((NotificationRecord)obj).guid.equals(guid);
        }
        return false;
    }
    
    public boolean isPlaceholder() {
        return type == -1;
    }

    public void bindView(View view, NotificationRowHolder vh) {
        if (view == null) {
            // A null view leaves both the holder and viewRef unchanged.
            return;
        }

        vh.vibrateToggle.setChecked(vibrate);
        vh.soundToggle.setChecked(sound);
        vh.notificationTime.setText(getDisplayText());
        if (isPlaceholder()) {
            view.setBackgroundResource(R.drawable.quick_edit_large_shadow);
        }
        // The view's tag points back to this record.
        view.setTag(this);
        viewRef = new WeakReference<View>(view);
    }
    
    public void setTiming(int type, int days, int hours, int minutes) {
        // Read before type changes, so the background swap happens only on the change from
        // placeholder to a real timing, 300 ms later on the view's thread.
        boolean wasPlaceholder = isPlaceholder();
        this.type = type;
        this.minutes = minutes;
        this.hours = hours;
        this.days = days;
        if (!isPlaceholder() && wasPlaceholder) {
            final View view = viewRef.get();
            if (view != null) {
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        view.setBackgroundResource(R.drawable.notification_row);
                    }
                }, 300);
            }
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Wire order shared with readFromParcel. Booleans are written as bytes 1 or 0.
        dest.writeInt(rowId);
        dest.writeString(guid);
        dest.writeString(countdownGuid);
        dest.writeInt(type);
        dest.writeInt(days);
        dest.writeInt(hours);
        dest.writeInt(minutes);
        dest.writeByte((byte) (vibrate?1:0));
        dest.writeByte((byte) (sound?1:0));
    }

}
