/*
 * Creates and resets the SQLite table named event, whose rows hold screen, type, phonebook,
 * incoming, action, date, datasource_id, phone, rating and review under an autoincrement _id.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

public abstract class EventTableHelper {
    public static void createTable(SQLiteDatabase db) {
        StringBuilder sb = new StringBuilder();
        sb.append("create table event(");
        sb.append("_id integer primary key autoincrement not null, ");
        sb.append("screen text, ");
        sb.append("type integer, ");
        sb.append("phonebook integer, ");
        sb.append("incoming integer, ");
        sb.append("action text, ");
        sb.append("date text, ");
        sb.append("datasource_id text, ");
        sb.append("phone text, ");
        sb.append("rating integer, ");
        sb.append("review text ");
        sb.append(");");
        db.execSQL(sb.toString());
    }

    /**
     * Any version change, up or down, drops the table and recreates it empty, so stored rows are
     * lost; both version numbers are ignored.
     */
    public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("drop table if exists event");
        createTable(db);
    }

    public static void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("drop table if exists event");
        createTable(db);
    }
}
