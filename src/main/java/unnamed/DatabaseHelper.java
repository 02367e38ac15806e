/*
 * Opens one SQLite database, cdoblockwhitedb at schema version 1, through a process-wide
 * singleton. onCreate makes a single table keyed on prefix, number, whitelist flag and profile
 * together, so one number can be stored once for each flag and profile pair.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

    private static DatabaseHelper instance = null;

    private DatabaseHelper(final Context context) {
        super(context, "cdoblockwhitedb", null, 1);
    }

    /**
     * The whole body is synchronized on the class, so concurrent first calls create one helper;
     * every later call ignores its context argument.
     */
    public static DatabaseHelper getInstance(final Context context) {
        synchronized (DatabaseHelper.class) {
            if (DatabaseHelper.instance == null) {
                DatabaseHelper.instance = new DatabaseHelper(context);
            }

            return DatabaseHelper.instance;
        }
    }

    @Override
    public void onCreate(final SQLiteDatabase db) {
        // Inserting a row whose four key columns match an existing row violates the primary key
        // constraint.
        db.execSQL("CREATE TABLE tbl_block_whitelist(block_prefix TEXT, block_phoneno TEXT, block_type INTEGER, " +
                "contact_name TEXT, is_whitelist BOOLEAN, block_profile INTEGER, block_item_id INTEGER, " +
                "PRIMARY KEY (block_prefix,block_phoneno,is_whitelist,block_profile))");

    }

    /**
     * Empty, so raising the version number leaves the existing table unchanged.
     */
    @Override
    public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
    }

    @Override
    public void onOpen(final SQLiteDatabase db) {
        super.onOpen(db);
        db.isReadOnly();
    }
}
