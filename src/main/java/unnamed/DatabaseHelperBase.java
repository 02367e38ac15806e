/*
 * Base for classes that need a writable SQLite database: the constructor gets a DatabaseOpenHelper
 * from getInstance and opens the database at once, so subclasses can use the protected database
 * field right after super().
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteCantOpenDatabaseException;
import android.database.sqlite.SQLiteDatabase;

public abstract class DatabaseHelperBase {
    protected SQLiteDatabase database;
    private Context context;
    private DatabaseOpenHelper helper;

    public DatabaseHelperBase(Context context2) {
        this.context = context2;
        helper = DatabaseOpenHelper.getInstance(context2);
        openDatabase();
    }

    /**
     * Can be called again to reopen; a null helper is fetched again, and a failure to open is
     * printed and then rethrown to the caller.
     */
    public void openDatabase() {
        if (helper == null) {
            helper = DatabaseOpenHelper.getInstance(this.context);
        }
        try {
            database = helper.getWritableDatabase();
        } catch (SQLiteCantOpenDatabaseException e) {
            e.printStackTrace();
            throw e;
        }
    }
}
