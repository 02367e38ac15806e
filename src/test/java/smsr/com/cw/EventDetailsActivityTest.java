/*
 * Drives EventDetailsActivity, the countdown editor, which opens with a CountdownRecord under
 * "record_key". The tests work its views and the dialogs and popups those views open, then read
 * the results back through RecordDao and CountdownCursorLoader. Dialog callbacks run by idling the
 * main looper. The database is polled rather than read once after the editor finishes. One test
 * enters and saves a new countdown, one edits a stored countdown and then deletes it through
 * EventTaskFragment, and one shows that an empty title is refused.
 */
package smsr.com.cw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import database.RecordDao;
import smsr.com.cw.db.CountdownCursorLoader;
import smsr.com.cw.db.CountdownRecord;
import smsr.com.cw.db.NotificationRecord;

@RunWith(RobolectricTestRunner.class)
public class EventDetailsActivityTest {

    /**
     * Kept so that a test can call lifecycle methods such as onBackPressed on the same instance
     * that open created.
     */
    private ActivityController<EventDetailsActivity> controller;
    private EventDetailsActivity activity;

    private void open(CountdownRecord record) {
        Intent intent = new Intent().putExtra("record_key", record);
        controller = Robolectric.buildActivity(EventDetailsActivity.class, intent).setup();
        activity = controller.get();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search that returns the first view of the type in child order, the root itself
     * included, or null when none matches.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Picks a reminder time for the row at index through its popup. */
    private void pickReminder(int row, int choice) {
        // Each row inside Q1 has its own S1 view; clicking it opens a popup window, and the choice
        // id is looked up in that popup's content.
        LinearLayout rows = activity.findViewById(R.id.Q1);
        rows.getChildAt(row).findViewById(R.id.S1).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(choice).performClick();
    }

    /** Picks a time in the editor's time dialog (the machine's clock is 12-hour). */
    private void pickTime(int hour, int minute) {
        activity.findViewById(R.id.I0).performClick();
        Dialog time = ShadowDialog.getLatestDialog();
        // The picker is searched for in the dialog's decor view because the dialog exposes no
        // direct accessor for it.
        TimePicker clock = find(time.getWindow().getDecorView(), TimePicker.class);
        clock.setHour(hour);
        clock.setMinute(minute);
        ((android.app.AlertDialog) time).getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Polls up to 500 times with 10 ms sleeps, about five seconds. Matching the title, and not
     * just the guid, makes an edit wait for the new copy instead of returning the one stored
     * before. After a timeout it returns whatever is stored, possibly null.
     */
    private CountdownRecord waitForSaved(RecordDao dao, String guid, String title) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            CountdownRecord r = dao.getRecord(guid);
            if (r != null && title.equals(r.title)) {
                return r;
            }
            Thread.sleep(10);
        }
        return dao.getRecord(guid);
    }

    @Test
    public void newCountdownIsEnteredSavedAndListed() throws InterruptedException {
        CountdownRecord fresh = new CountdownRecord();
        open(fresh);
        ((EditText) activity.findViewById(R.id.v1)).setText("Wedding");
        ((EditText) activity.findViewById(R.id.G0)).setText(" Bring flowers ");

        activity.findViewById(R.id.F0).performClick();
        Dialog date = ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, and the assertion below expects the 4 to be stored
        // unchanged.
        find(date.getWindow().getDecorView(), DatePicker.class).updateDate(2031, 4, 20);
        ((android.app.AlertDialog) date).getButton(Dialog.BUTTON_POSITIVE).performClick();

        pickTime(17, 30);
        // The field shows 17:30 as 5:30 PM because the time dialog works on a 12-hour clock here.
        assertEquals("5:30 PM", ((TextView) activity.findViewById(R.id.I0)).getText().toString());

        activity.findViewById(R.id.s2).performClick();
        idle();
        // The choice dialog appears only after the looper idles; picking item 3 is stored as
        // repeating 4 in the assertion below.
        ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        shadowOf(choices).performItemClick(3); // every month
        idle();

        // Each M1 click is followed by a choice on row 0, so both reminders are picked through the
        // first row.
        activity.findViewById(R.id.M1).performClick();
        pickReminder(0, R.id.day_before);
        activity.findViewById(R.id.M1).performClick();
        pickReminder(0, R.id.hour_before);

        activity.findViewById(R.id.event_details_done).performClick();
        assertTrue(activity.isFinishing());
        // Done finishes the editor with RESULT_OK before the saved record is read back.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        RecordDao dao = new RecordDao(activity);
        CountdownRecord saved = waitForSaved(dao, fresh.guid, "Wedding");
        // The leading and trailing spaces typed into the description are trimmed when it is
        // stored.
        assertEquals(Arrays.asList("Bring flowers", 2031, 4, 20, 17, 30, 4, true), Arrays.asList(saved.description,
                saved.year, saved.month, saved.day, saved.hour, saved.minute, saved.repeating, saved.notify));
        ArrayList<String> reminders = new ArrayList<String>();
        for (NotificationRecord n : dao.getNotifications(fresh.guid)) {
            reminders.add(n.type + ":" + n.getSortKey());
        }
        // The hour reminder comes first although it was added second, so getNotifications does not
        // return reminders in the order they were entered.
        assertEquals(Arrays.asList("1:60", "2:1440"), reminders);
        // Reading the first record of list mode 0 shows the new countdown also reaches the active
        // list.
        CountdownRecord listed = new CountdownCursorLoader(activity, 0).loadInBackground().getRecords().get(0);
        assertEquals(fresh.guid, listed.guid);
    }

    @Test
    public void existingCountdownIsEditedThenDeleted() throws InterruptedException {
        RecordDao dao = new RecordDao(RuntimeEnvironment.getApplication());
        CountdownRecord stored = new CountdownRecord();
        stored.title = "Exam";
        stored.hour = 20;
        dao.insert(stored);
        // The editor opens with the copy read back from the database, not with the object that was
        // inserted.
        open(dao.getRecord(stored.guid));
        EditText title = activity.findViewById(R.id.v1);
        assertEquals("Exam", title.getText().toString());
        title.setText("Final exam");
        pickTime(9, 15);
        assertEquals("9:15 AM", ((TextView) activity.findViewById(R.id.I0)).getText().toString());
        // Back also saves the edit and sets RESULT_OK, as Done does.
        controller.get().onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        CountdownRecord edited = waitForSaved(dao, stored.guid, "Final exam");
        assertEquals(Arrays.asList(9, 15), Arrays.asList(edited.hour, edited.minute));
        // The edit replaces the stored record rather than adding a second one.
        assertEquals(1, new CountdownCursorLoader(activity, 0).loadInBackground().getRecords().size());

        SparseArray<CountdownRecord> selection = new SparseArray<CountdownRecord>();
        selection.put(0, stored);
        // Task 3 removes the record from the database. The loop waits up to about five seconds for
        // it to disappear.
        EventTaskFragment.getInstance(activity).runTask(selection, 3);
        for (int i = 0; i < 500 && dao.getRecord(stored.guid) != null; i++) {
            Thread.sleep(10);
        }
        assertNull(dao.getRecord(stored.guid));
    }

    @Test
    public void emptyTitleIsRefusedWithTheTitleError() {
        open(new CountdownRecord());
        activity.findViewById(R.id.event_details_done).performClick();
        EditText title = activity.findViewById(R.id.v1);
        // The title field shows the R string as its error, the editor stays open, and nothing is
        // written to the active list.
        assertEquals(activity.getString(R.string.R), title.getError().toString());
        assertFalse(activity.isFinishing());
        assertTrue(new RecordDao(activity).getRecords(0).isEmpty());
    }
}
