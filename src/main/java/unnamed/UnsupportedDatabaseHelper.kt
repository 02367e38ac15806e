/*
 * unsupportedExec always throws UnsupportedOperationException and supportsWriteAheadLogging always
 * returns false, whatever arguments either receives.
 */
@file:JvmName("UnsupportedDatabaseHelper")

package unnamed

import androidx.sqlite.db.SupportSQLiteDatabase

fun unsupportedExec(database: SupportSQLiteDatabase?, sql: String, bindArgs: Array<Any?>?) {
    throw UnsupportedOperationException()
}

fun supportsWriteAheadLogging(database: SupportSQLiteDatabase?): Boolean = false
