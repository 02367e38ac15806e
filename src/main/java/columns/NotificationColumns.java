/*
 * The notifications table (a countdown's reminders): its name, its columns (named as
 * NotificationRecord's JSON keys) and, for one Cursor, the position of each column.
 */
package columns;

import android.database.Cursor;

public class NotificationColumns {
    public static final String TABLE = "notifications";

    public static final String ROW_ID = "_id";
    /**
     * NotificationAlarms reads 0 as a reminder at the event time, 1 or 2 as a reminder offset by
     * days, hours and minutes, and any other value as no alarm.
     */
    public static final String TYPE = "type";
    public static final String GUID = "guid";
    /**
     * Holds the owning countdown's guid. It is NOT NULL but is not declared as a foreign key.
     */
    public static final String COUNTDOWN_GUID = "countdown_guid";
    public static final String DAYS = "days";
    public static final String HOURS = "hours";
    public static final String MINUTES = "minutes";
    /**
     * vibrate and sound are stored as INTEGER flags.
     */
    public static final String VIBRATE = "vibrate";
    public static final String SOUND = "sound";

    /**
     * The _id of each row is also the id NotificationAlarms posts the reminder under and the
     * request code of its open intent.
     */
    public static final String CREATE_TABLE = "CREATE TABLE " + TABLE + " ("
            + ROW_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + TYPE + " INTEGER, "
            + GUID + " TEXT NOT NULL UNIQUE, "
            + COUNTDOWN_GUID + " TEXT NOT NULL, "
            + DAYS + " INTEGER, "
            + HOURS + " INTEGER, "
            + MINUTES + " INTEGER, "
            + VIBRATE + " INTEGER, "
            + SOUND + " INTEGER)";

    public final int rowIdIndex;
    public final int typeIndex;
    public final int guidIndex;
    public final int countdownGuidIndex;
    public final int daysIndex;
    public final int hoursIndex;
    public final int minutesIndex;
    public final int vibrateIndex;
    public final int soundIndex;

    /**
     * Every column must be in the cursor's projection; a missing one makes the constructor throw
     * IllegalArgumentException.
     */
    public NotificationColumns(Cursor c) {
        rowIdIndex = c.getColumnIndexOrThrow(ROW_ID);
        typeIndex = c.getColumnIndexOrThrow(TYPE);
        guidIndex = c.getColumnIndexOrThrow(GUID);
        countdownGuidIndex = c.getColumnIndexOrThrow(COUNTDOWN_GUID);
        daysIndex = c.getColumnIndexOrThrow(DAYS);
        hoursIndex = c.getColumnIndexOrThrow(HOURS);
        minutesIndex = c.getColumnIndexOrThrow(MINUTES);
        vibrateIndex = c.getColumnIndexOrThrow(VIBRATE);
        soundIndex = c.getColumnIndexOrThrow(SOUND);
    }
}
