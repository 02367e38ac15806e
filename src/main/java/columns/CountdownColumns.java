/*
 * The countdowns table: its name, its columns (named as CountdownRecord's JSON keys) and, for one
 * Cursor, the position of each column.
 */
package columns;

import android.database.Cursor;

public class CountdownColumns {
    /**
     * The column constants below double as CountdownRecord's JSON keys, so renaming one changes
     * both the schema and the backup format.
     */
    public static final String TABLE = "countdowns";

    /**
     * "_id" is the row-id column name that Android's cursor adapters expect.
     */
    public static final String ROW_ID = "_id";
    /**
     * The key that reminders (countdown_guid) and backups use to refer to a countdown; it is never
     * the row id.
     */
    public static final String GUID = "guid";
    /**
     * Defaults to 0 when an insert leaves it out. NotificationAlarms treats states 1 and 2 as
     * inactive and posts no reminders for them.
     */
    public static final String STATE = "state";
    public static final String TITLE = "title";
    public static final String YEAR = "year";
    public static final String MONTH = "month";
    public static final String DAY = "day";
    public static final String DAY_OF_WEEK = "day_of_week";
    public static final String DATE_VALUE = "date_value";
    public static final String HOUR = "hour";
    public static final String MINUTE = "minute";
    public static final String NOTIFY = "notify";
    public static final String REPEATING = "repeating";
    public static final String TIME_CREATED = "time_created";
    public static final String STICKER_URI = "sticker_uri";
    public static final String STICKER_FIT = "sticker_fit";
    public static final String DESCRIPTION = "description";

    /**
     * AUTOINCREMENT keeps row ids from being reused after deletes. UNIQUE on guid makes a second
     * row with the same guid violate the constraint. Every column other than _id, guid and state
     * accepts NULL.
     */
    public static final String CREATE_TABLE = "CREATE TABLE " + TABLE + " ("
            + ROW_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + GUID + " TEXT NOT NULL UNIQUE, "
            + STATE + " INTEGER NOT NULL DEFAULT 0, "
            + TITLE + " TEXT, "
            + YEAR + " INTEGER, "
            + MONTH + " INTEGER, "
            + DAY + " INTEGER, "
            + DAY_OF_WEEK + " INTEGER, "
            + DATE_VALUE + " INTEGER, "
            + HOUR + " INTEGER, "
            + MINUTE + " INTEGER, "
            + NOTIFY + " INTEGER, "
            + REPEATING + " INTEGER, "
            + TIME_CREATED + " INTEGER, "
            + STICKER_URI + " TEXT, "
            + STICKER_FIT + " INTEGER, "
            + DESCRIPTION + " TEXT)";

    /**
     * These positions are looked up once per cursor, so code can read each row by index instead of
     * searching for column names.
     */
    public final int rowIdIndex;
    public final int guidIndex;
    public final int stateIndex;
    public final int titleIndex;
    public final int yearIndex;
    public final int monthIndex;
    public final int dayIndex;
    public final int dayOfWeekIndex;
    public final int dateValueIndex;
    public final int hourIndex;
    public final int minuteIndex;
    public final int notifyIndex;
    public final int repeatingIndex;
    public final int timeCreatedIndex;
    public final int stickerUriIndex;
    public final int stickerFitIndex;
    public final int descriptionIndex;

    /**
     * getColumnIndexOrThrow throws IllegalArgumentException when a column is missing, so the
     * cursor's projection must include all seventeen columns; for example, a query without
     * description fails here.
     */
    public CountdownColumns(Cursor c) {
        rowIdIndex = c.getColumnIndexOrThrow(ROW_ID);
        guidIndex = c.getColumnIndexOrThrow(GUID);
        stateIndex = c.getColumnIndexOrThrow(STATE);
        titleIndex = c.getColumnIndexOrThrow(TITLE);
        yearIndex = c.getColumnIndexOrThrow(YEAR);
        monthIndex = c.getColumnIndexOrThrow(MONTH);
        dayIndex = c.getColumnIndexOrThrow(DAY);
        dayOfWeekIndex = c.getColumnIndexOrThrow(DAY_OF_WEEK);
        dateValueIndex = c.getColumnIndexOrThrow(DATE_VALUE);
        hourIndex = c.getColumnIndexOrThrow(HOUR);
        minuteIndex = c.getColumnIndexOrThrow(MINUTE);
        notifyIndex = c.getColumnIndexOrThrow(NOTIFY);
        repeatingIndex = c.getColumnIndexOrThrow(REPEATING);
        timeCreatedIndex = c.getColumnIndexOrThrow(TIME_CREATED);
        stickerUriIndex = c.getColumnIndexOrThrow(STICKER_URI);
        stickerFitIndex = c.getColumnIndexOrThrow(STICKER_FIT);
        descriptionIndex = c.getColumnIndexOrThrow(DESCRIPTION);
    }
}
