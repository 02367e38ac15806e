/*
 * The app's SQLite database: the countdowns table and the notifications (reminders) table. One
 * open helper serves the whole process.
 */
package database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import columns.CountdownColumns;
import columns.NotificationColumns;

public class RecordDatabase extends SQLiteOpenHelper {
    private static final String NAME = "countdowns.db";
    private static final int VERSION = 1;

    private static RecordDatabase instance;
    private final Context appContext;

    private RecordDatabase(Context appContext) {
        super(appContext, NAME, null, VERSION);
        this.appContext = appContext;
    }

    /** One helper for the application; a new application (as each test has) gets its own. */
    public static synchronized RecordDatabase getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.appContext != app) {
            if (instance != null) {
                instance.close();
            }
            instance = new RecordDatabase(app);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CountdownColumns.CREATE_TABLE);
        db.execSQL(NotificationColumns.CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
