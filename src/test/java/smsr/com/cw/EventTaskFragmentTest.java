/*
 * Runs EventTaskFragment's tasks against three stored records and checks how they move between
 * lists. A host activity listens for sync progress and keeps the RecordCount that each task
 * reports. Each step builds a selection, runs the task, waits for the report and then reads list
 * modes 0, 1 and 2 through CountdownCursorLoader.
 */
package smsr.com.cw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.util.SparseArray;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import database.RecordDao;
import smsr.com.cw.db.CountdownCursorLoader;
import smsr.com.cw.db.CountdownRecord;
import smsr.com.cw.db.RecordCount;
import sync.SyncProgressListener;

@RunWith(RobolectricTestRunner.class)
public class EventTaskFragmentTest {

    /**
     * EventTaskFragment reports progress to its host through SyncProgressListener. Only message
     * 1005 is read here, with its "RecordCount" parcelable.
     */
    public static class Host extends FragmentActivity implements SyncProgressListener {
        RecordCount count;

        @Override
        public void onSyncProgress(Boolean active, int message, Bundle data) {
            if (message == 1005) {
                count = data.getParcelable("RecordCount");
            }
        }
    }

    private Host host;
    private CountdownRecord a, b, c;

    private List<Integer> runAndCount(int task, CountdownRecord... records) throws InterruptedException {
        SparseArray<CountdownRecord> selection = new SparseArray<CountdownRecord>();
        for (int i = 0; i < records.length; i++) {
            selection.put(i, records[i]);
        }
        // Clearing the count first makes the wait end on this task's report rather than on the one
        // left by the previous task.
        host.count = null;
        EventTaskFragment.getInstance(host).runTask(selection, task);
        // Idles the main looper between sleeps so the progress callback can be delivered. If
        // nothing arrives within about five seconds, count stays null and the return statement
        // throws a NullPointerException.
        for (int i = 0; i < 500 && host.count == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Traced through the test, archiving A gives 2,1,0 and trashing B and C gives 0,1,2, so
        // the second number follows list 1 and the third follows list 2.
        return Arrays.asList(host.count.getActive(), host.count.getExpired(), host.count.getRepeating());
    }

    private List<String> list(int listMode) {
        ArrayList<String> titles = new ArrayList<String>();
        for (CountdownRecord r : new CountdownCursorLoader(host, listMode).loadInBackground().getRecords()) {
            titles.add(r.title);
        }
        return titles;
    }

    private CountdownRecord stored(String title, int day, RecordDao dao) {
        CountdownRecord r = new CountdownRecord();
        r.title = title;
        // The three records differ only in their day, 1 to 3, and the lists return them in that
        // order.
        r.setDate(2030, 2, day);
        dao.insert(r);
        return r;
    }

    @Test
    public void tasksMoveRecordsBetweenTheListsAndRecount() throws InterruptedException {
        host = Robolectric.buildActivity(Host.class).setup().get();
        RecordDao dao = new RecordDao(host);
        a = stored("A", 1, dao);
        b = stored("B", 2, dao);
        c = stored("C", 3, dao);

        assertEquals(Arrays.asList(2, 1, 0), runAndCount(1, a));          // archive
        assertEquals(Arrays.asList("B", "C"), list(0));
        assertEquals(Arrays.asList("A"), list(1));

        assertEquals(Arrays.asList(0, 1, 2), runAndCount(2, b, c));       // to trash
        assertEquals(Arrays.asList("B", "C"), list(2));
        assertEquals(Arrays.asList(1, 1, 1), runAndCount(0, b));          // undo / restore
        assertEquals(Arrays.asList("B"), list(0));

        assertEquals(Arrays.asList(1, 1, 0), runAndCount(3, c));          // delete forever
        assertEquals(Arrays.asList(), list(2));
        assertNull(dao.getRecord(c.guid));
        // Task 0 returns A from the archive to the active list, where it sorts before B.
        assertEquals(Arrays.asList(2, 0, 0), runAndCount(0, a));          // unarchive
        assertEquals(Arrays.asList("A", "B"), list(0));
    }
}
