/*
 * Loads one calendar's events on a background thread by querying the CalendarContract events URI,
 * and caches the last result so a restarted loader can deliver it at once. A new query runs when
 * nothing is cached or when the last start is at least STALE_DELTA old. The returned
 * CalendarEventData counts as successful only when at least one event with a title was found.
 */
package smsr.com.cw.androcal;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import androidx.loader.content.AsyncTaskLoader;
import android.text.TextUtils;
import android.util.Log;

import smsr.com.cw.log.LogConfig;

public class CalendarEventsLoader extends AsyncTaskLoader<CalendarEventData> {
    private static final String TAG = "CalendarEventsLoader";

    private String calendarId;
    private long mLastLoad;
    /**
     * Five minutes in milliseconds: 1000 * 60 * 5 = 300000.
     */
    private static final long STALE_DELTA = 1000 * 60 * 5;

    private CalendarEventData eventsData;


    public CalendarEventsLoader(Context context, String entryId) {
        super(context);
        this.calendarId = entryId;
    }

    @Override
    public CalendarEventData loadInBackground() {
        if (LogConfig.DEBUG) {
            Log.d(TAG, "loadFromGoogle() entered");
        }

        CalendarEventData response;
        response = loadFromGoogle();

        return response;
    }

    private CalendarEventData loadFromGoogle() {
        Cursor cur = null;
        // Starts as a failure, so an exception and an empty query both come back with result
        // false.
        CalendarEventData response = new CalendarEventData(false);
        try {
            Uri uri = CalendarContract.Events.CONTENT_URI;
            // Column order matters: the constructor below reads indexes 0 to 4 as id, title,
            // description, dtstart and rrule.
            final String[] EVENT_PROJECTION = new String[]{
                    "_id",
                    "title",
                    "description",
                    "dtstart",
                    "rrule"
            };
            ContentResolver cr = getContext().getContentResolver();


            // The parameterised selection limits rows to the one calendar id.
            String selection = "calendar_id = ?";
            String[] selectionArgs = new String[]{calendarId};

            cur = cr.query(uri, EVENT_PROJECTION, selection, selectionArgs, null);
            if (cur != null) {
                while (cur.moveToNext()) {
                    CalendarEvent calEvent = new CalendarEvent(cur.getString(0), calendarId, cur
                            .getString(1), cur.getLong(3), cur.getString(2), cur.getString(4));

                    // Events without a title are dropped.
                    if (!TextUtils.isEmpty(calEvent.getName())) {
                        response.add(calEvent);
                    }
                }

                // mLastLoad is stamped here only after a non-empty load.
                if (response.getCount() > 0) {
                    response.setResult(true);
                    mLastLoad = System.currentTimeMillis();
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Load Events failed", e);
        } finally {
            // Closed in finally, so the cursor is released on failure too.
            if (cur != null) {
                cur.close();
            }
        }

        return response;
    }

    @Override
    public void deliverResult(CalendarEventData data) {
        // Cached so onStartLoading can hand it back without a new query.
        eventsData = data;
        super.deliverResult(data);
    }

    @Override
    protected void onStartLoading() {
        if (eventsData != null) {
            super.deliverResult(eventsData);
        }

        // For example, a restart two minutes after the last load delivers the cached data and
        // runs no query; after six minutes a reload starts as well.
        if (eventsData == null || (System.currentTimeMillis() - mLastLoad) >= STALE_DELTA) {
            forceLoad();
        }
        // mLastLoad is stamped by a non-empty load alone, so staleness is measured from it.
    }

    @Override
    protected void onStopLoading() {
        // Attempt to cancel the current load task if possible.
        cancelLoad();
    }

    @Override
    protected void onReset() {
        super.onReset();

        // Ensure the loader is stopped
        onStopLoading();
        // Clearing both the cache and the timestamp makes the next start always query.
        eventsData = null;
        mLastLoad = 0;
    }
}
