/*
 * Decides whether a number should be blocked by querying the tbl_block_whitelist table through the
 * database handle inherited from DatabaseAccess, using one lazily created instance shared across
 * the process. shouldBlockWhitelistNumber2 reads the active profile, then asks
 * isDataAlreadyInBlock for an exact match on prefix, number, list type and profile. When a
 * blacklist lookup finds no exact row, it falls back to isPrefixBlocked, which scans the table for
 * a type 3 row under the same profile. Both query helpers answer false when the database is
 * missing or a query throws.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.calldorado.CalldoradoApplication;

public class BlockWhitelistDbHandler extends DatabaseAccess {

    /**
     * Volatile so that double-checked locking in getInstance hands other threads a fully
     * constructed handler.
     */
    private static volatile BlockWhitelistDbHandler instance = null;

    private BlockWhitelistDbHandler(Context context) {
        super(context);
    }

    /**
     * The unsynchronized null test skips the lock once the instance exists, and the second test
     * inside the lock stops two racing threads from each creating one. Only the context from the
     * first call is kept; later contexts are ignored.
     */
    public static BlockWhitelistDbHandler getInstance(Context context) {
        if (instance == null) {
            synchronized (BlockWhitelistDbHandler.class) {
                if (instance == null) {
                    instance = new BlockWhitelistDbHandler(context);
                }
            }
        }

        return instance;
    }

    // Checks whether the number starts with a prefix that is blocked under the given profile
    private boolean isPrefixBlocked(String number, int currentProfile) {

        // Set only when a matching row is found, and the loop breaks at that first match, so the
        // remaining rows are not read.
        boolean isNumberPartOfPrefix = false;

        Cursor curBlackWhite = null;


        try {
            // With no open database the cursor stays null, the loop is skipped and the method
            // returns false.
            if (database != null) {
                // Reads every row with no selection, so filtering by profile and type happens in
                // Java. Indices below follow this projection: 1 is block_phoneno, 2 is block_type
                // and 5 is block_profile.
                curBlackWhite = database.query("tbl_block_whitelist", new String[]{
                                "block_prefix", "block_phoneno",
                                "block_type", "contact_name", "is_whitelist", "block_profile"},
                        null, null, null, null, null);
            }
            if (curBlackWhite != null) {
                while (curBlackWhite.moveToNext()) {

                    int dbProfile = curBlackWhite.getInt(5);
                    Clog.debug("BlockWhitelistDbHandler", "activeProfile = " + currentProfile + ",    db profile = " + dbProfile);

                    // If profiles match
                    if (currentProfile == dbProfile) {
                        // If the number starts with a blocked prefix (block type 3)
                        if ((3 == curBlackWhite.getInt(2)) && (number != null) && number.startsWith(curBlackWhite.getString(1))) {
                            Clog.debug("BlockWhitelistDbHandler", "shouldBlockNumber = true as number is part of a prefix block     prefix = " + curBlackWhite.getString(1));
                            isNumberPartOfPrefix = true;
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any query or cursor error counts as not blocked, and the finally block still closes
            // the cursor.
            Clog.debug("BlockWhitelistDbHandler", "shouldPrefixBlock() exception shouldBlockNumber = false");
            return false;
        } finally {
            if (curBlackWhite != null) {
                curBlackWhite.close();
            }
        }

        if (isNumberPartOfPrefix) {
            return true;
        }

        Clog.debug("BlockWhitelistDbHandler", "shouldPrefixBlock() shouldBlockNumber = false");
        return false;
    }

    /*
        Checks if number should be blocked (based on black/whitelist)
        If whitelist: return false      do not block
        If incoming call number exists in blacklist: return true      block
    */
    public boolean shouldBlockWhitelistNumber2(Context context, String prefix, String number, boolean isWhitelist) {
        boolean shouldBlockNumber = false;

        // This profile scopes both the exact lookup and the prefix scan.
        int activeProfile = CalldoradoApplication.G(context).B().h().l();

        Clog.debug("BlockWhitelistDbHandler", "shouldBlockWhitelistNumber()  number = " + prefix + number + ",     isWhitelist = " + isWhitelist + ",    profile = " + activeProfile);

        try {
            // isDataAlreadyInBlock matches only on the entry's prefix, number, whitelist flag and
            // profile.
            if (isDataAlreadyInBlock(new BlockWhitelistEntry(prefix, number, 4, null, isWhitelist,
                    activeProfile, 0))) {
                Clog.debug("BlockWhitelistDbHandler", "shouldBlockWhitelistNumber()    number is in DB");

                // If incoming call from a number that is in white list: do NOT block
                // if incoming call from a number that is in blocklist:  block
                shouldBlockNumber = !isWhitelist;

                // if number is NOT in db AND number is NOT whitelisted, check if number should be blocked because of prefix
            } else {
                // If number is black listed
                if (!isWhitelist) {
                    // The prefix scan tests the bare number, without the prefix part.
                    shouldBlockNumber = isPrefixBlocked(number, activeProfile);

                    // Whitelist mode: numbers that are not in the whitelist are blocked
                } else {
                    shouldBlockNumber = true;
                }
            }
        } catch (Exception e) {
            // Each branch assigns the flag as its last step, so an exception can only come before
            // that assignment and leaves the flag at its initial false.
            Clog.debug("BlockWhitelistDbHandler", "exception when determining if should block");
        }
        return shouldBlockNumber;
    }

    /**
     * Reports whether a row exists with the entry's cleaned prefix and number, its whitelist flag
     * and its profile. A null entry, or a null prefix or number, returns false without running a
     * query.
     */
    public boolean isDataAlreadyInBlock(BlockWhitelistEntry blockWhitelistEntry) {
        String cleanedPrefix = null;
        String cleanedNumber = null;
        int isWhitelistToBoolInt = -1;


        if (blockWhitelistEntry != null) {
            // Cleaning strips whitespace and then every non-word character, so "+45 12-34" becomes
            // "451234". Because the query compares for equality, stored rows must be in the same
            // cleaned form to match.
            cleanedPrefix = blockWhitelistEntry.getPrefix() != null ? blockWhitelistEntry.getPrefix().replaceAll("\\s+", "").replaceAll("\\W+", "") : null;
            cleanedNumber = blockWhitelistEntry.getNumber() != null ? blockWhitelistEntry.getNumber().replaceAll("\\s+", "").replaceAll("\\W+", "") : null;

            // Becomes 1 or 0 to compare with the is_whitelist column. The default of -1 is never
            // queried, because a null entry leaves prefix and number null.
            isWhitelistToBoolInt = blockWhitelistEntry.isWhitelist() ? 1 : 0;           // converting boolean to integer
        }

        if (cleanedPrefix != null && cleanedNumber != null) {
            try {
                Clog.debug("BlockWhitelistDbHandler", "isDataAlreadyInBlockDb()      cleanNumber = " + cleanedNumber
                        + ",      cleanPrefix = " + cleanedPrefix + ",    profile = " +
                        blockWhitelistEntry.getProfile() + ",     isWhitelist = " +
                        blockWhitelistEntry.isWhitelist());

                Clog.debug("BlockWhitelistDbHandler", "isDataAlreadyInBlockDb: boolAsInt = " + isWhitelistToBoolInt);
                Clog.debug("BlockWhitelistDbHandler", "isDataAlreadyInBlockDb: blockProfile = " + blockWhitelistEntry.getProfile());

                Cursor countRow = null;
                SQLiteDatabase db = this.database;
                // Without an open database the answer is false, which the caller reads as not
                // listed.
                if (db == null) {
                    Clog.debug("BlockWhitelistDbHandler", "2 isDataAlreadyInBlockWhitelistDb = false");
                    return false;
                }

                // search db for matching data
                countRow = db.query("tbl_block_whitelist", new String[]{"block_prefix", "block_phoneno", "is_whitelist", "block_profile"}, "block_prefix = ? AND block_phoneno = ? AND is_whitelist = ? AND block_profile = ?",
                        new String[]{cleanedPrefix, cleanedNumber, Integer.toString(isWhitelistToBoolInt), Integer.toString(blockWhitelistEntry.getProfile())}, null, null,
                        null);


                // if number is not in Database
                if (countRow.getCount() <= 0) {
                    // Only the row count is used, so duplicate rows still count as present. The
                    // cursor is closed on both branches before returning.
                    countRow.close();
                    Clog.debug("BlockWhitelistDbHandler", "1 isDataAlreadyInBlockWhitelistDb = false");
                    return false;
                } else {
                    countRow.close();
                }
            } catch (Exception e) {
                // Any database error is reported as not present.
                e.printStackTrace();
                Clog.debug("BlockWhitelistDbHandler", "3 isDataAlreadyInBlockWhitelistDb = false");
                return false;
            }

            Clog.debug("BlockWhitelistDbHandler", "isDataAlreadyInBlockDb = true");
            return true;
        }
        return false;
    }

}
