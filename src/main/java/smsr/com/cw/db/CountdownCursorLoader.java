/*
 * Loads one countdown list in the background: the active (list mode 0), archived (1) or deleted
 * (2) records, or for the month view those dated in one month, optionally narrowed to one day.
 * It reloads whenever RecordDao writes.
 */
package smsr.com.cw.db;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

import java.util.ArrayList;

import database.RecordDao;

public class CountdownCursorLoader extends AsyncTaskLoader<CountdownResult> {
    private final int listMode;
    private final int year;
    private final int month;
    private final int day;
    private CountdownResult monthResult;
    private CountdownResult result;
    private ForceLoadContentObserver observer;

    public CountdownCursorLoader(Context context, int listMode) {
        this(context, listMode, -1, -1, -1, null);
    }

    /**
     * @param day a day of the month to narrow the load to, or a negative value for the whole month
     * @param monthResult an earlier load of the same month to narrow, or null to query it
     */
    public CountdownCursorLoader(Context context, int listMode, int year, int month, int day,
                                 CountdownResult monthResult) {
        super(context);
        this.listMode = listMode;
        this.year = year;
        this.month = month;
        this.day = day;
        this.monthResult = monthResult;
    }

    @Override
    public CountdownResult loadInBackground() {
        RecordDao dao = new RecordDao(getContext());
        if (year < 0) {
            return new CountdownResult(dao.getRecords(listMode));
        }
        CountdownResult monthly = monthResult;
        if (monthly == null || monthly.year != year || monthly.month != month) {
            monthly = new CountdownResult(dao.getRecords(listMode, year, month));
            monthly.year = year;
            monthly.month = month;
        }
        if (day <= 0) {
            return monthly;
        }
        ArrayList<CountdownRecord> records = new ArrayList<CountdownRecord>();
        for (CountdownRecord r : monthly.records) {
            if (r.day == day) {
                records.add(r);
            }
        }
        CountdownResult daily = new CountdownResult(records);
        daily.year = year;
        daily.month = month;
        daily.filterDay = day;
        daily.monthResult = monthly;
        return daily;
    }

    @Override
    public void deliverResult(CountdownResult data) {
        result = data;
        if (isStarted()) {
            super.deliverResult(data);
        }
    }

    @Override
    protected void onStartLoading() {
        if (observer == null) {
            observer = new ForceLoadContentObserver();
            getContext().getContentResolver().registerContentObserver(RecordDao.CONTENT_URI, true, observer);
        }
        if (result != null) {
            deliverResult(result);
        }
        if (takeContentChanged() || result == null) {
            forceLoad();
        }
    }

    @Override
    public void onContentChanged() {
        // The records changed, so a month result handed in earlier is stale.
        monthResult = null;
        super.onContentChanged();
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }

    @Override
    protected void onReset() {
        onStopLoading();
        result = null;
        if (observer != null) {
            getContext().getContentResolver().unregisterContentObserver(observer);
            observer = null;
        }
    }
}
