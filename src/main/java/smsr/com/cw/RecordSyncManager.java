/*
 * Keeps the main screen in step with the database. sync recounts the records and reports the
 * counts as message 1005 with a RecordCount under "RecordCount": active, archived and deleted, in
 * RecordCount's first, second and third places (getActive, getExpired, getRepeating).
 * importRecords writes a batch of imported records and reports message 1004. Reports go, on the
 * main thread, to the last SyncProgressListener that asked for the manager.
 */
package smsr.com.cw;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import cloud.BackupPrefs;
import database.RecordDao;
import smsr.com.cw.db.CountdownRecord;
import smsr.com.cw.db.RecordCount;
import sync.SyncProgressListener;

public class RecordSyncManager {
    /**
     * Replaced by getInstance whenever a caller's application context differs from the stored one.
     */
    private static RecordSyncManager instance;

    private final Context context;
    /**
     * One worker thread, so sync and importRecords run one at a time in call order; a sync queued
     * after an import counts the imported records.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Weak, so a registered activity is not kept alive by the manager; it starts empty, so reports
     * sent before any listener registers are dropped.
     */
    private WeakReference<SyncProgressListener> listener = new WeakReference<SyncProgressListener>(null);

    private RecordSyncManager(Context context) {
        // Keeps the application context rather than the caller's, since the single instance
        // outlives any one screen.
        this.context = context.getApplicationContext();
    }

    public static synchronized RecordSyncManager getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new RecordSyncManager(context);
        }
        // A caller that is not a listener leaves the previous listener in place; a listening
        // caller replaces it, so the last one to ask receives reports.
        if (context instanceof SyncProgressListener) {
            instance.listener = new WeakReference<SyncProgressListener>((SyncProgressListener) context);
        }
        return instance;
    }

    public void sync() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    RecordDao dao = new RecordDao(context);
                    RecordCount count = new RecordCount();
                    // Lists 0, 1 and 2 fill RecordCount's first, second and third places in that
                    // order.
                    count.set(dao.getCount(0), dao.getCount(1), dao.getCount(2));
                    Bundle data = new Bundle();
                    data.putParcelable("RecordCount", count);
                    report(1005, data);
                } catch (Exception e) {
                    Log.e("RecordSyncManager", "sync", e);
                    ErrorReporter.report(e);
                }
            }
        });
    }

    public void importRecords(final ArrayList<CountdownRecord> records) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                boolean success = true;
                try {
                    RecordDao dao = new RecordDao(context);
                    // Inserts one by one with no rollback: on an exception the records before it
                    // stay inserted with their guids recorded, and the rest are skipped. An empty
                    // list reports success.
                    for (CountdownRecord r : records) {
                        dao.insert(r);
                        // The guid is recorded only after its insert returns, so a failing insert
                        // leaves its guid out.
                        BackupPrefs.getInstance().addGuid(r.guid);
                    }
                } catch (Exception e) {
                    Log.e("RecordSyncManager", "importRecords", e);
                    ErrorReporter.report(e);
                    success = false;
                }
                report(success, 1004, null);
            }
        });
    }

    private void report(final int message, final Bundle data) {
        report(true, message, data);
    }

    private void report(final boolean success, final int message, final Bundle data) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The listener is read when the post runs, not when the work ended, so one that
                // registered in between still gets the report.
                SyncProgressListener l = listener.get();
                if (l != null) {
                    l.onSyncProgress(success, message, data);
                }
            }
        });
    }
}
