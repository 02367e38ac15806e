/*
 * A headless fragment that runs the countdown writes and reads off the main thread, so they
 * outlive a rotation of the screen that started them. runTask moves records between the lists
 * (0 active, 1 archive, 2 trash) or, with 3, deletes them for good; running it again with the
 * records' former list undoes it. saveEvent also arms the reminders and redraws the widgets.
 * loadRecord answers through ITaskCallbacks on the main thread.
 */
package smsr.com.cw;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import alerts.NotificationAlarms;
import cloud.BackupPrefs;
import database.RecordDao;
import smsr.com.cw.db.CountdownRecord;
import smsr.com.cw.db.NotificationsData;
import smsr.com.cw.util.CountDownData;
import utils.WidgetUpdater;

public class EventTaskFragment extends Fragment {
    private static final String TAG = "EventTaskFragment";
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context = CdwApp.getAppContext();

    public EventTaskFragment() {
        setRetainInstance(true);
    }

    public static EventTaskFragment getInstance(FragmentActivity activity) {
        FragmentManager fm = activity.getSupportFragmentManager();
        EventTaskFragment fragment = (EventTaskFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new EventTaskFragment();
            fm.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
        }
        return fragment;
    }

    /**
     * @param records the records to move, as the list's selection holds them
     * @param task 0, 1 or 2 moves them to the active, archive or trash list; 3 deletes them
     */
    public void runTask(final SparseArray<CountdownRecord> records, final int task) {
        if (records == null) {
            return;
        }
        final FragmentActivity activity = getActivity();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    RecordDao dao = new RecordDao(context);
                    for (int i = 0; i < records.size(); i++) {
                        CountdownRecord r = records.valueAt(i);
                        if (task == 3) {
                            dao.delete(r.guid);
                        } else {
                            dao.setState(r.guid, task);
                        }
                    }
                    // a countdown back in the active list has its reminders armed again
                    NotificationAlarms.startAllAlarms(false);
                } catch (Exception e) {
                    Log.e(TAG, "runTask " + task, e);
                    ErrorReporter.report(e);
                }
                RecordSyncManager.getInstance(activity != null ? activity : context).sync();
            }
        });
    }

    /** Saves an edited or new countdown with its reminders. */
    public void saveEvent(final CountdownRecord record, final NotificationsData notifications) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (notifications != null) {
                        notifications.removeDuplicates();
                    }
                    new RecordDao(context).save(record, notifications);
                    BackupPrefs.getInstance().addGuid(record.guid);
                    NotificationAlarms.startAllAlarms(true);
                    for (int type = 1; type <= 4; type++) {
                        WidgetUpdater.updateWidgets(context, type);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "saveEvent", e);
                    ErrorReporter.report(e);
                }
            }
        });
    }

    public void insertRecord(final CountdownRecord record) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    new RecordDao(context).insert(record);
                    BackupPrefs.getInstance().addGuid(record.guid);
                } catch (Exception e) {
                    Log.e(TAG, "insertRecord", e);
                    ErrorReporter.report(e);
                }
            }
        });
    }

    /** Writes a widget's date, time and title into the countdown it was saved as, if it has one. */
    public void updateRecord(final CountDownData data) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    RecordDao dao = new RecordDao(context);
                    CountdownRecord record = data.recordId == null ? null : dao.getRecord(data.recordId);
                    if (record != null) {
                        record.copyFrom(data, record.state);
                        record.setDate(record.year, record.month, record.day);
                        dao.update(record);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "updateRecord", e);
                    ErrorReporter.report(e);
                }
            }
        });
    }

    /** Reads one countdown; the host gets it under "record_key" with the given task id. */
    public void loadRecord(final String guid, final int taskId) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                CountdownRecord record = null;
                try {
                    record = guid == null ? null : new RecordDao(context).getRecord(guid);
                } catch (Exception e) {
                    Log.e(TAG, "loadRecord", e);
                    ErrorReporter.report(e);
                }
                final Bundle data = new Bundle();
                data.putParcelable("record_key", record);
                final boolean found = record != null;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() instanceof ITaskCallbacks) {
                            ((ITaskCallbacks) getActivity()).onTaskResult(found, taskId, data);
                        }
                    }
                });
            }
        });
    }
}
