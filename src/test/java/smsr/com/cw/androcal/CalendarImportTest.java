/*
 * Drives CalendarEventsActivity against a calendar ContentProvider registered under
 * CalendarContract.AUTHORITY and filled through the ContentResolver. twoCalendars inserts two
 * calendars with their events. openWorkCalendar waits for the calendar list, taps the first
 * calendar, and waits for CalendarEventsFragment to take R.id.holder and load its events. The
 * tests then tap or multi-select events and read what the activity returns through the
 * MainScreenImport helpers result and saved. Lists fill asynchronously, so every adapter read is
 * preceded by await.
 */
package smsr.com.cw.androcal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static smsr.com.cw.MainScreenImport.await;
import static smsr.com.cw.MainScreenImport.mainScreen;
import static smsr.com.cw.MainScreenImport.result;
import static smsr.com.cw.MainScreenImport.saved;

import android.content.ContentValues;
import android.net.Uri;
import android.provider.CalendarContract;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.view.ActionMode;
import androidx.fragment.app.Fragment;

import com.android.providers.calendar.CalendarProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import smsr.com.cw.AppProcess;
import smsr.com.cw.CountdownWidget;
import smsr.com.cw.R;
import smsr.com.cw.SignedApp;
import smsr.com.cw.db.CountdownRecord;

/**
 * Issue 10: importing countdowns from the device's calendars (the host's provider is the stand-in).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SignedApp.class, instrumentedPackages = SignedApp.GATE)
public class CalendarImportTest {

    /**
     * These hold the ids the provider assigned to the two calendars. twoCalendars sets them, and
     * the guid check in aTapReturnsOneEvent uses work.
     */
    private long work;
    private long home;

    @Before
    public void setUp() {
        AppProcess.start();
        // Each test registers a new provider instance, so withNoCalendarsTheEmptyStateShows sees
        // no calendars. The activity's queries and the inserts below reach the same provider.
        Robolectric.setupContentProvider(CalendarProvider.class, CalendarContract.AUTHORITY);
    }

    private void twoCalendars() {
        work = calendar("Work");
        home = calendar("Home");
        event(work, "Dentist", new GregorianCalendar(2027, Calendar.MARCH, 5, 15, 30), null);
        // RRULE values are standard iCalendar recurrence rules, and null leaves an event
        // non-repeating.
        event(work, "Team sync", new GregorianCalendar(2027, Calendar.MARCH, 8, 10, 0), "FREQ=WEEKLY;BYDAY=MO");
        // The event with an empty title is the one openWorkCalendar expects to be dropped, which
        // leaves three of Work's four events.
        event(work, "", new GregorianCalendar(2027, Calendar.MARCH, 9, 10, 0), null);
        event(work, "Anniversary", new GregorianCalendar(2027, Calendar.JUNE, 1, 9, 0), "FREQ=YEARLY");
        event(home, "Garden", new GregorianCalendar(2027, Calendar.APRIL, 2, 8, 0), "FREQ=MONTHLY");
    }

    private long calendar(String name) {
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Calendars.ACCOUNT_NAME, "ann@example.com");
        values.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, name);
        values.put(CalendarContract.Calendars.OWNER_ACCOUNT, "ann@example.com");
        Uri uri = RuntimeEnvironment.getApplication().getContentResolver().insert(CalendarContract.Calendars.CONTENT_URI, values);
        // Insert returns a URI whose last segment is the new row id, and that id becomes the
        // calendar id.
        return Long.parseLong(uri.getLastPathSegment());
    }

    private void event(long calendarId, String title, Calendar start, String rrule) {
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        values.put(CalendarContract.Events.TITLE, title);
        // Each description is the title plus " notes", which is read back as "Dentist notes".
        values.put(CalendarContract.Events.DESCRIPTION, title + " notes");
        values.put(CalendarContract.Events.DTSTART, start.getTimeInMillis());
        values.put(CalendarContract.Events.RRULE, rrule);
        RuntimeEnvironment.getApplication().getContentResolver().insert(CalendarContract.Events.CONTENT_URI, values);
    }

    private ListView listOf(ActivityController<CalendarEventsActivity> controller) {
        // Both the calendar list and the event list live in whichever fragment currently fills
        // R.id.holder, so one helper serves both steps.
        Fragment fragment = controller.get().getSupportFragmentManager().findFragmentById(R.id.holder);
        return fragment.getView().findViewById(R.id.list);
    }

    private ListView openWorkCalendar(ActivityController<CalendarEventsActivity> controller) throws InterruptedException {
        ListView calendars = listOf(controller);
        // The adapter is set only once loading finishes, so the test waits on it before counting.
        await(() -> calendars.getAdapter() != null);
        // Calendars are listed in insertion order, with Work first.
        assertEquals(2, calendars.getAdapter().getCount());
        assertEquals("Work", ((AndroidCalendar) calendars.getAdapter().getItem(0)).getName());
        assertEquals("Home", ((AndroidCalendar) calendars.getAdapter().getItem(1)).getName());

        // A click at position 0 with a null view opens Work. The holder then switches to
        // CalendarEventsFragment, and the test waits for that before reading the new list.
        calendars.performItemClick(null, 0, 0);
        await(() -> controller.get().getSupportFragmentManager().findFragmentById(R.id.holder) instanceof CalendarEventsFragment);
        ListView events = listOf(controller);
        await(() -> events.getAdapter() != null);
        // the event without a title is left out
        assertEquals(3, events.getAdapter().getCount());
        return events;
    }

    @Test
    public void aTapReturnsOneEvent() throws Exception {
        twoCalendars();
        ActivityController<CalendarEventsActivity> controller = Robolectric.buildActivity(CalendarEventsActivity.class).setup();
        ListView events = openWorkCalendar(controller);

        // With no selection mode active, a single tap returns the tapped event at once as a
        // one-element result.
        events.performItemClick(null, 0, 0);
        ArrayList<CountdownRecord> records = result(controller.get());
        assertEquals(1, records.size());
        CountdownRecord dentist = records.get(0);
        assertEquals("Dentist", dentist.title);
        assertEquals("Dentist notes", dentist.description);
        assertEquals(2027, dentist.year);
        assertEquals(Calendar.MARCH, dentist.month);
        assertEquals(5, dentist.day);
        assertEquals(15, dentist.hour);
        assertEquals(30, dentist.minute);
        // The guid begins with GOCAL-, the calendar id and a dash; the rest of it is not checked.
        assertTrue(dentist.guid.startsWith("GOCAL-" + work + "-"));
        assertEquals("android.resource://smsr.com.cw/drawable/google_calendar", dentist.stickerUri);
    }

    @Test
    public void multiSelectReturnsTheCheckedEventsThatTheMainScreenSaves() throws Exception {
        twoCalendars();
        // The main screen is built first because saved needs it, together with the import
        // activity, to return what was stored.
        CountdownWidget main = mainScreen();
        ActivityController<CalendarEventsActivity> controller = Robolectric.buildActivity(CalendarEventsActivity.class).setup();
        ListView events = openWorkCalendar(controller);

        // The long click at position 1 starts selection mode with that event checked. The next
        // taps add position 2 and toggle position 0 on and then off, which leaves two checked.
        events.getOnItemLongClickListener().onItemLongClick(events, null, 1, 1);
        events.performItemClick(null, 2, 2);
        events.performItemClick(null, 0, 0);
        events.performItemClick(null, 0, 0);
        CalendarEventsFragment fragment = (CalendarEventsFragment) controller.get().getSupportFragmentManager()
                .findFragmentById(R.id.holder);
        // actionMode is private, so it is read by reflection. Its title counts the checked events.
        java.lang.reflect.Field field = CalendarEventsFragment.class.getDeclaredField("actionMode");
        field.setAccessible(true);
        ActionMode mode = (ActionMode) field.get(fragment);
        assertNotNull(mode);
        assertEquals("2 " + controller.get().getString(R.string.event_selected), mode.getTitle().toString());
        // This fires the mode's menu item with id 3, and the assertions below show that the two
        // checked events reach the main screen.
        mode.getMenu().performIdentifierAction(3, 0);

        List<CountdownRecord> saved = saved(main, controller.get());
        assertEquals(2, saved.size());
        // the repeat code comes from the event's rule: weekly 2, yearly 8
        CountdownRecord first = saved.get(0).title.equals("Team sync") ? saved.get(0) : saved.get(1);
        CountdownRecord second = first == saved.get(0) ? saved.get(1) : saved.get(0);
        assertEquals("Team sync", first.title);
        assertEquals(2, first.repeating);
        assertEquals("Anniversary", second.title);
        assertEquals(8, second.repeating);
    }

    @Test
    public void withNoCalendarsTheEmptyStateShows() throws Exception {
        ActivityController<CalendarEventsActivity> controller = Robolectric.buildActivity(CalendarEventsActivity.class).setup();
        ListView calendars = listOf(controller);
        await(() -> calendars.getAdapter() != null);
        assertEquals(0, calendars.getAdapter().getCount());
        // With zero calendars, the list hides itself and shows its empty view instead.
        assertEquals(View.VISIBLE, calendars.getEmptyView().getVisibility());
        assertEquals(View.GONE, calendars.getVisibility());
    }
}
