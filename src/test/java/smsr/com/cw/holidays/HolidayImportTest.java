/*
 * Exercises the holiday import against an EventsServer that serves calendar JSON files written
 * into a temporary folder. startServer writes the en.usa calendar and points HolidayList at the
 * server through a system property, which stopServer clears; holidays can write more calendars
 * mid-test. Tests pick a calendar in the first fragment, wait for HolidayEventsFragment to replace
 * it, and check date sorting, single and multiple selection returned to the main screen, and the
 * error view with retry.
 */
package smsr.com.cw.holidays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static smsr.com.cw.MainScreenImport.await;
import static smsr.com.cw.MainScreenImport.mainScreen;
import static smsr.com.cw.MainScreenImport.openFromDrawer;
import static smsr.com.cw.MainScreenImport.result;
import static smsr.com.cw.MainScreenImport.saved;

import android.view.View;
import android.widget.ListView;

import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;

import com.googleapis.calendar.EventsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import smsr.com.cw.CountdownWidget;
import smsr.com.cw.R;
import smsr.com.cw.SignedApp;
import smsr.com.cw.db.CountdownRecord;

/**
 * Issue 11: importing public holidays from the Calendar API (its stand-in server on this machine).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SignedApp.class, instrumentedPackages = SignedApp.GATE)
public class HolidayImportTest {

    /**
     * JUnit deletes the folder after each test, so calendars written by one test never reach the
     * next.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private EventsServer server;
    /**
     * Holiday dates use the current year, so guids and record years match the year the test runs
     * in.
     */
    private final int year = Calendar.getInstance().get(Calendar.YEAR);

    @Before
    public void startServer() throws Exception {
        // the API gives the holidays in no particular order
        holidays("en.usa", "Christmas Day:12-25", "New Year's Day:01-01", "Independence Day:07-04");
        // The server starts after the first file exists and serves the folder root; HolidayList
        // reads that root from the system property, so it is set before any screen loads.
        server = new EventsServer(folder.getRoot(), 0);
        System.setProperty(HolidayList.ROOT_SETTING, server.getRoot());
    }

    @After
    public void stopServer() {
        // The property is cleared before the server stops, so no later code is pointed at a
        // stopped server.
        System.clearProperty(HolidayList.ROOT_SETTING);
        server.stop();
    }

    /**
     * Writes <calendar>.json with one item per "Name:MM-DD" entry: "Christmas Day:12-25" becomes
     * an item whose id and start date are both year + "-12-25". Only parts[0] and parts[1] are
     * read, so text after a second colon would be lost.
     */
    private void holidays(String calendar, String... days) throws Exception {
        StringBuilder items = new StringBuilder();
        for (String day : days) {
            String[] parts = day.split(":");
            String date = year + "-" + parts[1];
            // A comma goes before every item except the first, keeping the array valid JSON.
            items.append(items.length() > 0 ? "," : "").append("{\"id\":\"").append(date).append("\",\"summary\":\"")
                    .append(parts[0]).append("\",\"start\":{\"date\":\"").append(date).append("\"}}");
        }
        Files.write(new File(folder.getRoot(), calendar + ".json").toPath(),
                ("{\"summary\":\"Holidays\",\"items\":[" + items + "]}").getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The fragment in R.id.holder changes from the calendar list to HolidayEventsFragment after a
     * tap, so callers look it up again each time.
     */
    private static Fragment current(ActivityController<HolidayEventsActivity> controller) {
        return controller.get().getSupportFragmentManager().findFragmentById(R.id.holder);
    }

    private static ListView listOf(ActivityController<HolidayEventsActivity> controller) {
        return current(controller).getView().findViewById(R.id.list);
    }

    /** The holiday screen, opened from the main screen's drawer. */
    private ActivityController<HolidayEventsActivity> holidayScreen(CountdownWidget main) {
        return Robolectric.buildActivity(HolidayEventsActivity.class, openFromDrawer(main, R.id.holiday_event)).setup();
    }

    /**
     * After the tap it waits for the fragment swap and returns the new fragment's list, whose
     * adapter may still be null until the load ends.
     */
    private ListView open(ActivityController<HolidayEventsActivity> controller, int position) throws Exception {
        listOf(controller).performItemClick(null, position, 0);
        await(() -> current(controller) instanceof HolidayEventsFragment);
        return listOf(controller);
    }

    @Test
    public void searchingFiltersTheCalendars() throws Exception {
        // Built without the drawer intent; the first list shows every calendar
        // HolidayList.getHolidays() returns.
        ActivityController<HolidayEventsActivity> controller = Robolectric.buildActivity(HolidayEventsActivity.class).setup();
        ListView list = listOf(controller);
        assertEquals(HolidayList.getHolidays().size(), list.getAdapter().getCount());
        SearchView search = current(controller).getView().findViewById(R.id.search);

        search.setQuery("kor", false);
        // Filtering completes after setQuery returns, hence the await; "kor" leaves only South
        // Korea, and an empty query restores the full list.
        await(() -> list.getAdapter().getCount() == 1);
        assertEquals("South Korea", ((HolidayRootEntry) list.getAdapter().getItem(0)).getName());

        search.setQuery("", false);
        await(() -> list.getAdapter().getCount() == HolidayList.getHolidays().size());
    }

    @Test
    public void holidaysLoadSortedAndATapReturnsOne() throws Exception {
        ActivityController<HolidayEventsActivity> controller = holidayScreen(mainScreen());
        // Position 0 opens the en.usa calendar written in startServer.
        ListView events = open(controller, 0);
        await(() -> events.getAdapter() != null);
        // Written as December, January, July, the three holidays come back in date order.
        assertEquals(3, events.getAdapter().getCount());
        assertEquals("New Year's Day", ((HolidayEvent) events.getAdapter().getItem(0)).getName());
        assertEquals("Independence Day", ((HolidayEvent) events.getAdapter().getItem(1)).getName());
        assertEquals("Christmas Day", ((HolidayEvent) events.getAdapter().getItem(2)).getName());

        // Tapping position 1 returns Independence Day alone, with a guid of "HOLI-" plus its date
        // and the sticker from the drawable named us.
        events.performItemClick(null, 1, 1);
        ArrayList<CountdownRecord> records = result(controller.get());
        assertEquals(1, records.size());
        CountdownRecord record = records.get(0);
        assertEquals("Independence Day", record.title);
        assertEquals(year, record.year);
        assertEquals(Calendar.JULY, record.month);
        assertEquals(4, record.day);
        assertEquals(9, record.hour);
        assertEquals(8, record.repeating);
        assertEquals("HOLI-" + year + "-07-04", record.guid);
        assertEquals("android.resource://smsr.com.cw/drawable/us", record.stickerUri);
    }

    @Test
    public void multiSelectReturnsTheCheckedHolidaysThatTheMainScreenSaves() throws Exception {
        CountdownWidget main = mainScreen();
        ActivityController<HolidayEventsActivity> controller = holidayScreen(main);
        ListView events = open(controller, 0);
        await(() -> events.getAdapter() != null);

        // Long-click New Year's Day, then tap Christmas Day; the action mode title counts the two
        // checked rows.
        events.getOnItemLongClickListener().onItemLongClick(events, null, 0, 0);
        events.performItemClick(null, 2, 2);
        java.lang.reflect.Field field = HolidayEventsFragment.class.getDeclaredField("actionMode");
        field.setAccessible(true);
        ActionMode mode = (ActionMode) field.get(current(controller));
        assertEquals("2 " + controller.get().getString(R.string.event_selected), mode.getTitle().toString());
        mode.getMenu().performIdentifierAction(3, 0);

        List<CountdownRecord> saved = saved(main, controller.get());
        assertEquals(2, saved.size());
        // The order of the saved records is not checked, so each title may sit in either slot.
        assertTrue(saved.get(0).title.equals("Christmas Day") || saved.get(1).title.equals("Christmas Day"));
        assertTrue(saved.get(0).title.equals("New Year's Day") || saved.get(1).title.equals("New Year's Day"));
        assertEquals(8, saved.get(0).repeating);
        assertEquals(9, saved.get(1).hour);
    }

    @Test
    public void aFailedLoadShowsTheErrorViewWhoseRetryLoadsAgain() throws Exception {
        // Position 1 opens the en.german calendar, whose file is only written later in the test.
        ActivityController<HolidayEventsActivity> controller = Robolectric.buildActivity(HolidayEventsActivity.class).setup();
        // Germany: the server has no such calendar yet
        ListView events = open(controller, 1);
        View error = current(controller).getView().findViewById(R.id.error_holder);
        await(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, events.getVisibility());

        // Writing the calendar and then pressing retry makes the fragment load again: the error
        // view hides and the list shows the new holiday.
        holidays("en.german", "Labour Day:05-01");
        error.findViewById(R.id.retry).performClick();
        await(() -> events.getAdapter() != null);
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(View.VISIBLE, events.getVisibility());
        assertEquals("Labour Day", ((HolidayEvent) events.getAdapter().getItem(0)).getName());
    }
}
