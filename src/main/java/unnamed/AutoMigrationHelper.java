/*
 * Takes a Room auto-migration spec and a database, but its body is empty, so neither argument is
 * touched.
 */
package unnamed;

public abstract class AutoMigrationHelper {
 public static void applyAutoMigration(androidx.room.migration.AutoMigrationSpec autoMigrationSpec, androidx.sqlite.db.SupportSQLiteDatabase supportSQLiteDatabase) {
 }
}
