package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public abstract class DatabaseAccess {
    private DatabaseHelper dbHelper;
    private Context context;
    protected SQLiteDatabase database;

    public DatabaseAccess(Context context) {
        this.context = context;
        this.dbHelper = DatabaseHelper.getInstance(context);
        open();
    }

    /**
     * Open the database connection.
     */
    public void open() {

        if (dbHelper == null) {
            dbHelper = DatabaseHelper.getInstance(context);
        }

        // A database that cannot be opened throws SQLiteCantOpenDatabaseException to the caller.
        this.database = this.dbHelper.getWritableDatabase();

    }
}
