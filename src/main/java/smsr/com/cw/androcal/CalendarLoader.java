package smsr.com.cw.androcal;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import androidx.loader.content.AsyncTaskLoader;
import android.util.Log;

import smsr.com.cw.log.LogConfig;

/**
 * Loads the device calendar list off the main thread and caches the last result, so restarting the
 * loader within the stale window reuses it.
 */
public class CalendarLoader extends AsyncTaskLoader<CalendarData> {
    private static final String TAG = "CalendarLoader";
    private CalendarData calendars;
    private long mLastLoad;
    /**
     * 30 * 10000 = 300000 ms, which is 5 minutes.
     */
    private static final long STALE_DELTA = 30 * 10000; // 5 minutes

    public CalendarLoader(Context context) {
        super(context);
    }

    @Override
    public CalendarData loadInBackground() {
        if (LogConfig.DEBUG) {
            Log.d(TAG, "loadFromGoogle() entered");
        }
        CalendarData response = loadFromGoogle();
        return response;

    }

    private CalendarData loadFromGoogle() {
        // Starts with the result flag false; it becomes true only when the query returns a cursor,
        // so a null cursor or any exception yields an empty, unsuccessful result.
        CalendarData data = new CalendarData(false);
        try {
            Uri calendarUri = CalendarContract.Calendars.CONTENT_URI;

            // Column order must match the cursor.getString indexes below; column 1 is queried but
            // not read.
            String[] EVENT_PROJECTION = new String[] {
                    "_id",                                                    // 0
                    CalendarContract.Calendars.ACCOUNT_NAME,                  // 1
                    CalendarContract.Calendars.CALENDAR_DISPLAY_NAME,         // 2
                    "ownerAccount"                                            // 3
            };

            Cursor cursor = getContext().getContentResolver().query(calendarUri, EVENT_PROJECTION, null, null, null);

            if (cursor != null) {
                try {
                    while (cursor.moveToNext()) {
                        // Each row becomes one AndroidCalendar from the id, display name and owner
                        // account.
                        AndroidCalendar record = new AndroidCalendar(cursor.getString(0), cursor.getString(2), cursor.getString(3));
                        data.add(record);
                    }
                } finally {
                    cursor.close();
                }
                data.setResult(true);
                mLastLoad = System.currentTimeMillis();
                return data;
            }
        } catch (Exception e) {
            Log.e(TAG, "Load holidays failed", e);
        }
        return data;
    }




    /**
     * Called when there is new data to deliver to the client. The super class
     * will take care of delivering it; the implementation here just adds a
     * little more logic.
     */
    @Override
    public void deliverResult(CalendarData data) {
        // The delivered value is cached so onStartLoading can hand it back without reloading.
        calendars = data;
        super.deliverResult(data);
    }

    /**
     * Handles a request to start the Loader.
     */
    @Override
    protected void onStartLoading() {
        if (calendars != null) {
            // If we currently have a result available, deliver it
            // immediately.
            super.deliverResult(calendars);
        }

        // Example: a result cached 6 minutes ago is delivered at once and a fresh load is also
        // started.
        if (calendars == null || System.currentTimeMillis() - mLastLoad >= STALE_DELTA) {
            // If the data is stale or is not currently available, start a load.
            forceLoad();
            mLastLoad = System.currentTimeMillis();
        }
    }

    /**
     * Handles a request to stop the Loader.
     */
    @Override
    protected void onStopLoading() {
        // Attempt to cancel the current load task if possible.
        cancelLoad();
    }

    /**
     * Handles a request to completely reset the Loader.
     */
    @Override
    protected void onReset() {
        super.onReset();

        // Ensure the loader is stopped
        onStopLoading();

        // Clearing the cache and the timestamp makes the next start always load again.
        calendars = null;

        mLastLoad = 0;
    }

}
