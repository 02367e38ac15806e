/*
 * Tests the caller-id host's after-call screen. Saved countdowns are listed there, and tapping
 * one, or the new-event control, finishes the host and starts the main screen. The test then
 * starts the main screen with the host's intent and expects it to open EventDetailsActivity with
 * the chosen record, or with a new unsaved one. The second test checks, with the main list sorted
 * both ways, that every row leads to its own record.
 */
package smsr.com.cw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.calldorado.ui.aftercall.CallerIdActivity;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import database.RecordDao;
import smsr.com.cw.db.CountdownRecord;
import smsr.com.cw.initializer.CalldoradoInitializer;
import util.BackupTimeProvider;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SignedApp.class, instrumentedPackages = SignedApp.GATE)
public class AfterCallViewTest {

    /**
     * Inserts a countdown dated daysAhead days from today straight through RecordDao, with no
     * reminders.
     */
    private static void save(String title, int daysAhead) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, daysAhead);
        CountdownRecord r = new CountdownRecord();
        r.title = title;
        r.setDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        new RecordDao(CdwApp.getAppContext()).insert(r);
    }

    /**
     * The caller-id host's screen after a call, in a newly started app: the start-up initializer
     * hands the host the app's view.
     */
    private static CallerIdActivity afterCall() {
        // Each call runs the start-up initializer again, as a new launch would, before building a
        // new host.
        new CalldoradoInitializer().create(RuntimeEnvironment.getApplication());
        return Robolectric.buildActivity(CallerIdActivity.class).setup().get();
    }

    /** The main screen as the after-call view starts it; returns what it opens next. */
    private static Intent mainScreenOpens(Intent start) throws Exception {
        // Marks the welcome as done first, so the first screen the main screen opens is expected
        // to be the editor.
        BackupTimeProvider.setWelcomeCompleted();
        CountdownWidget main = Robolectric.buildActivity(CountdownWidget.class, start).setup().get();
        // The editor may be started by a later main-looper task. The loop therefore idles and
        // checks up to 500 times, 10 ms apart, about 5 seconds, before failing.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(main).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("the main screen opened nothing");
    }

    @Test
    public void listsTheSavedEventsAndOpensOneOrANewOneInTheEditor() throws Exception {
        save("Trip", 3);
        save("Wedding", 10);

        CallerIdActivity host = afterCall();
        ListView list = host.findViewById(R.id.list);
        // Two saved countdowns give two rows. Row 1 is "Wedding" (10 days ahead) after "Trip" (3
        // days ahead).
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Wedding", ((CountdownRecord) list.getAdapter().getItem(1)).title);

        shadowOf(list).performItemClick(1);
        assertTrue(host.isFinishing());
        // The intent the host started is the one the main screen is launched with.
        Intent editor = mainScreenOpens(shadowOf(host).getNextStartedActivity());
        assertEquals(EventDetailsActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals("Wedding", ((CountdownRecord) editor.getParcelableExtra("record_key")).title);

        host = afterCall();
        host.findViewById(R.id.new_event_info).performClick();
        assertTrue(host.isFinishing());
        editor = mainScreenOpens(shadowOf(host).getNextStartedActivity());
        assertEquals(EventDetailsActivity.class.getName(), editor.getComponent().getClassName());
        String guid = ((CountdownRecord) editor.getParcelableExtra("record_key")).guid;
        // The record's guid is not in the store, so the editor got a new, unsaved record.
        assertNull(new RecordDao(host).getRecord(guid)); // a new one
    }

    @Test
    public void eachRowOpensItsOwnCountdownWhicheverWayTheMainListIsSorted() throws Exception {
        save("Wedding", 10);
        save("Alpha party", 20);
        save("Trip", 3);
        save("Old exam", 30);
        // The titles in name order (Alpha party, Old exam, Trip, Wedding) differ from date order
        // (Trip, Wedding, Alpha party, Old exam) and from save order. A row mapped to the wrong
        // record would therefore show up under at least one of the two sort orders.
        for (int order : new int[]{1, 0}) {
            MainScreenTest.sortBy(MainScreenImport.mainScreen(), order);
            shadowOf(Looper.getMainLooper()).idle();
            for (int row = 0; row < 4; row++) {
                // Tapping a row finishes the host, so each row gets a new one.
                CallerIdActivity host = afterCall();
                ListView list = host.findViewById(R.id.list);
                // The title is read from the after-call row itself, and the editor must receive
                // the record with that same title.
                String title = ((CountdownRecord) list.getAdapter().getItem(row)).title;
                shadowOf(list).performItemClick(row);
                Intent editor = mainScreenOpens(shadowOf(host).getNextStartedActivity());
                assertEquals(title, ((CountdownRecord) editor.getParcelableExtra("record_key")).title);
            }
        }
    }
}
