/*
 * Reads and writes countdowns and their reminders. A countdown's state says which list shows it:
 * 1 archived, 2 deleted (trash), any other state active (0, or 4 for one made from a widget).
 * Every write notifies CONTENT_URI, which the list loaders watch to reload.
 */
package database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.util.ArrayList;

import columns.CountdownColumns;
import columns.NotificationColumns;
import smsr.com.cw.db.CountdownRecord;
import smsr.com.cw.db.NotificationRecord;
import smsr.com.cw.db.NotificationsData;

/**
 * Each method opens the shared helper's readable or writable database itself and leaves no cursor
 * or transaction open when it returns. Rows become records through a column-index helper built
 * once per cursor, and records become rows through the two toValues methods.
 */
public class RecordDao {
    /**
     * This URI is used here only as a change signal: every write method ends in notifyChange with
     * it, so anything observing it can reload.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://smsr.com.cw.records/countdowns");

    /**
     * Sorts by date and then by time of day. Within a list, a record on day 5 at 9:00 comes before
     * one on day 5 at 14:30, and both come before one on day 6 of the same month.
     */
    private static final String ORDER = CountdownColumns.YEAR + ", " + CountdownColumns.MONTH + ", "
            + CountdownColumns.DAY + ", " + CountdownColumns.HOUR + ", " + CountdownColumns.MINUTE;

    private final Context context;
    private final RecordDatabase database;

    public RecordDao(Context context) {
        // Keeping the application context means a DAO made from an activity does not keep that
        // activity alive.
        this.context = context.getApplicationContext();
        // getInstance hands out the process-wide helper and makes a new one only when the
        // application context differs from the one it holds.
        database = RecordDatabase.getInstance(context);
    }

    /** Adds the record, replacing a stored one with the same guid, and sets its rowId. */
    public long insert(CountdownRecord r) {
        long id = database.getWritableDatabase().insertWithOnConflict(CountdownColumns.TABLE, null,
                toValues(r), SQLiteDatabase.CONFLICT_REPLACE);
        // insertWithOnConflict returns -1 when no row was written, so rowId is set only for a real
        // id. Observers are told of the change either way.
        if (id > 0) {
            r.rowId = (int) id;
        }
        notifyChange();
        return id;
    }

    /** Writes the record over the stored one with its guid; returns false when there is none. */
    public boolean update(CountdownRecord r) {
        // n counts the rows whose guid matched; the record's rowId is not changed here.
        int n = database.getWritableDatabase().update(CountdownColumns.TABLE, toValues(r),
                CountdownColumns.GUID + " = ?", new String[]{r.guid});
        notifyChange();
        return n > 0;
    }

    /**
     * Saves a record with its reminders in one transaction: the record is updated or added, the
     * reminders in the list are written (a placeholder is skipped) and the removed ones deleted.
     */
    public void save(CountdownRecord r, NotificationsData notifications) {
        // If any step throws, it does so before setTransactionSuccessful, so endTransaction rolls
        // everything back and the record and its reminders are never left half written.
        SQLiteDatabase db = database.getWritableDatabase();
        db.beginTransaction();
        try {
            // An update that matches no row means the record is new. insertOrThrow then throws on
            // failure instead of returning -1, which aborts the whole transaction.
            if (db.update(CountdownColumns.TABLE, toValues(r), CountdownColumns.GUID + " = ?",
                    new String[]{r.guid}) == 0) {
                r.rowId = (int) db.insertOrThrow(CountdownColumns.TABLE, null, toValues(r));
            }
            // With no reminder data, only the record is written and its stored reminders stay as
            // they are.
            if (notifications != null) {
                // Deletions run before the writes, so a reminder found in both lists ends up
                // stored.
                for (NotificationRecord n : notifications.getRemoved()) {
                    db.delete(NotificationColumns.TABLE, NotificationColumns.GUID + " = ?", new String[]{n.guid});
                }
                for (NotificationRecord n : notifications.getItems()) {
                    if (!n.isPlaceholder()) {
                        // Ties each reminder to this record's guid, which getNotifications and
                        // delete match on.
                        n.countdownGuid = r.guid;
                        n.rowId = (int) db.insertWithOnConflict(NotificationColumns.TABLE, null,
                                toValues(n), SQLiteDatabase.CONFLICT_REPLACE);
                    }
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        // Reached only after a commit, since an exception thrown in the try leaves the method
        // through the finally block.
        notifyChange();
    }

    public CountdownRecord getRecord(String guid) {
        ArrayList<CountdownRecord> list = query(CountdownColumns.GUID + " = ?", new String[]{guid});
        // Rows come back in date order, so if several share the guid the earliest one is returned;
        // no match gives null.
        return list.isEmpty() ? null : list.get(0);
    }

    /** @param listMode 0 active, 1 archived, 2 deleted */
    public ArrayList<CountdownRecord> getRecords(int listMode) {
        // No arguments are needed, as listSelection puts the state numbers straight into the text.
        return query(listSelection(listMode), null);
    }

    /** The records of one list whose date falls in the given month (zero-based). */
    public ArrayList<CountdownRecord> getRecords(int listMode, int year, int month) {
        // Both values are bound as text; since month is zero-based, month 11 selects December of
        // that year.
        return query(listSelection(listMode) + " AND " + CountdownColumns.YEAR + " = ? AND "
                + CountdownColumns.MONTH + " = ?", new String[]{String.valueOf(year), String.valueOf(month)});
    }

    public int getCount(int listMode) {
        // Counts in SQL with the same selection as getRecords, so the result matches that list's
        // size without loading any rows.
        Cursor c = database.getReadableDatabase().rawQuery("SELECT COUNT(*) FROM " + CountdownColumns.TABLE
                + " WHERE " + listSelection(listMode), null);
        try {
            return c.moveToFirst() ? c.getInt(0) : 0;
        } finally {
            c.close();
        }
    }

    /**
     * Moves one record between lists: state 1 archives it, 2 sends it to trash, and 0 brings it
     * back. Its reminders are left untouched, and a guid with no row changes nothing.
     */
    public void setState(String guid, int state) {
        ContentValues values = new ContentValues();
        values.put(CountdownColumns.STATE, state);
        database.getWritableDatabase().update(CountdownColumns.TABLE, values,
                CountdownColumns.GUID + " = ?", new String[]{guid});
        notifyChange();
    }

    /** Deletes the record and its reminders for good. */
    public void delete(String guid) {
        SQLiteDatabase db = database.getWritableDatabase();
        db.beginTransaction();
        try {
            // Reminders are deleted first, inside the same transaction, so none is left pointing
            // at a deleted record.
            db.delete(NotificationColumns.TABLE, NotificationColumns.COUNTDOWN_GUID + " = ?", new String[]{guid});
            db.delete(CountdownColumns.TABLE, CountdownColumns.GUID + " = ?", new String[]{guid});
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        notifyChange();
    }

    /** The reminders of one countdown, in the order they were stored. */
    public ArrayList<NotificationRecord> getNotifications(String countdownGuid) {
        ArrayList<NotificationRecord> list = new ArrayList<NotificationRecord>();
        Cursor c = database.getReadableDatabase().query(NotificationColumns.TABLE, null,
                NotificationColumns.COUNTDOWN_GUID + " = ?", new String[]{countdownGuid},
                null, null, NotificationColumns.ROW_ID);
        try {
            // Column indexes are looked up once for the cursor and reused for every row.
            NotificationColumns cm = new NotificationColumns(c);
            while (c.moveToNext()) {
                list.add(new NotificationRecord(c, cm));
            }
        } finally {
            c.close();
        }
        return list;
    }

    private ArrayList<CountdownRecord> query(String selection, String[] args) {
        ArrayList<CountdownRecord> list = new ArrayList<CountdownRecord>();
        // A null projection reads all columns, and ORDER returns them in date order.
        Cursor c = database.getReadableDatabase().query(CountdownColumns.TABLE, null, selection, args,
                null, null, ORDER);
        try {
            CountdownColumns cm = new CountdownColumns(c);
            while (c.moveToNext()) {
                list.add(new CountdownRecord(c, cm));
            }
        } finally {
            c.close();
        }
        return list;
    }

    private static String listSelection(int listMode) {
        // Fixed numbers only, so the selection holds no caller text.
        if (listMode == 1 || listMode == 2) {
            return CountdownColumns.STATE + " = " + listMode;
        }
        // Every mode other than 1 and 2, including unknown ones such as 5, selects the active
        // list: states 0, 4 and any other value except 1 and 2.
        return CountdownColumns.STATE + " NOT IN (1, 2)";
    }

    private void notifyChange() {
        context.getContentResolver().notifyChange(CONTENT_URI, null);
    }

    private static ContentValues toValues(CountdownRecord r) {
        ContentValues v = new ContentValues();
        // The guid is written on every update too, with the same value it was matched by. rowId is
        // never put, so SQLite assigns it on insert.
        v.put(CountdownColumns.GUID, r.guid);
        v.put(CountdownColumns.STATE, r.state);
        v.put(CountdownColumns.TITLE, r.title);
        v.put(CountdownColumns.YEAR, r.year);
        v.put(CountdownColumns.MONTH, r.month);
        v.put(CountdownColumns.DAY, r.day);
        v.put(CountdownColumns.DAY_OF_WEEK, r.dayOfWeek);
        v.put(CountdownColumns.DATE_VALUE, r.dateValue);
        v.put(CountdownColumns.HOUR, r.hour);
        v.put(CountdownColumns.MINUTE, r.minute);
        v.put(CountdownColumns.NOTIFY, r.notify ? 1 : 0);
        v.put(CountdownColumns.REPEATING, r.repeating);
        v.put(CountdownColumns.TIME_CREATED, r.timeCreated);
        v.put(CountdownColumns.STICKER_URI, r.stickerUri);
        v.put(CountdownColumns.STICKER_FIT, r.stickerFit);
        v.put(CountdownColumns.DESCRIPTION, r.description);
        return v;
    }

    /**
     * As with the countdown values, rowId is left out and booleans are stored as 1 or 0.
     */
    private static ContentValues toValues(NotificationRecord n) {
        ContentValues v = new ContentValues();
        v.put(NotificationColumns.TYPE, n.type);
        v.put(NotificationColumns.GUID, n.guid);
        v.put(NotificationColumns.COUNTDOWN_GUID, n.countdownGuid);
        v.put(NotificationColumns.DAYS, n.days);
        v.put(NotificationColumns.HOURS, n.hours);
        v.put(NotificationColumns.MINUTES, n.minutes);
        v.put(NotificationColumns.VIBRATE, n.vibrate ? 1 : 0);
        v.put(NotificationColumns.SOUND, n.sound ? 1 : 0);
        return v;
    }
}
