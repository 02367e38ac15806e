package settings;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Comparator;

import smsr.com.cw.CdwApp;
import smsr.com.cw.db.CountdownRecord;

/**
 * The store of the main list's sort order, which the sort dialog sets: 0 by the next date (soonest
 * first), 1 by title, 2 by the time the countdown was made (newest first).
 */
public final class PermissionHandler {
    public static final int SORT_BY_DATE = 0;
    public static final int SORT_BY_TITLE = 1;
    public static final int SORT_BY_CREATED = 2;

    private static final String PREFS = "sort_prefs";
    private static final String KEY_SORT = "sort_order";

    private PermissionHandler() {
    }

    private static SharedPreferences prefs() {
        return CdwApp.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Keeps the sort order picked in the sort dialog. */
    public static void handle(int sortOrder) {
        prefs().edit().putInt(KEY_SORT, sortOrder).apply();
    }

    public static int getSortOrder() {
        return prefs().getInt(KEY_SORT, SORT_BY_DATE);
    }

    /** Orders records as the stored sort order says. */
    public static Comparator<CountdownRecord> getComparator() {
        switch (getSortOrder()) {
            case SORT_BY_TITLE:
                return new Comparator<CountdownRecord>() {
                    @Override
                    public int compare(CountdownRecord a, CountdownRecord b) {
                        return String.valueOf(a.title).compareToIgnoreCase(String.valueOf(b.title));
                    }
                };
            case SORT_BY_CREATED:
                return new Comparator<CountdownRecord>() {
                    @Override
                    public int compare(CountdownRecord a, CountdownRecord b) {
                        return Long.compare(b.timeCreated, a.timeCreated);
                    }
                };
            default:
                return new Comparator<CountdownRecord>() {
                    @Override
                    public int compare(CountdownRecord a, CountdownRecord b) {
                        return a.getNextOccurrence().compareTo(b.getNextOccurrence());
                    }
                };
        }
    }
}
