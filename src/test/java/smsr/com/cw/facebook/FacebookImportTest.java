/*
 * Drives the Facebook import screen end to end under Robolectric, with a signed-in access token
 * and no network. ShadowGraphRequest captures each Graph request the code runs through
 * executeAsync instead of sending it, and respond feeds canned JSON back through that request's
 * own callback. eventsScreen uses these to open the screen and answer the profile, events and
 * friends requests in turn. The tests then read the sectioned list, tap or multi-select rows, and
 * check the CountdownRecord objects handed back to, or saved by, the main screen. signIn must run
 * before any screen is built, and signOut tears the screens down.
 */
package smsr.com.cw.facebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.text.format.DateUtils;
import android.widget.TextView;

import androidx.appcompat.view.ActionMode;

import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphRequestAsyncTask;
import com.facebook.GraphResponse;
import com.facebook.login.widget.ProfilePictureView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import smsr.com.cw.CountdownWidget;
import smsr.com.cw.R;
import smsr.com.cw.SignedApp;
import smsr.com.cw.db.CountdownRecord;
import smsr.com.cw.view.PinnedHeaderListView;

import static org.robolectric.Shadows.shadowOf;
import static smsr.com.cw.MainScreenImport.mainScreen;
import static smsr.com.cw.MainScreenImport.openFromDrawer;
import static smsr.com.cw.MainScreenImport.result;
import static smsr.com.cw.MainScreenImport.saved;

/**
 * Issue 12: the Facebook import, behind sign-in (a current access token set here).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {FacebookImportTest.ShadowGraphRequest.class, SignedApp.class}, instrumentedPackages = SignedApp.GATE)
public class FacebookImportTest {

    /**
     * The Graph API cannot be reached: a request the code sends is kept here, and the test hands
     * its response to the request's own callback.
     */
    @Implements(GraphRequest.class)
    public static class ShadowGraphRequest {
        /**
         * Static, so all tests share it; signIn clears it before each test, so requests left from
         * one test never answer another.
         */
        static final List<GraphRequest> sent = new ArrayList<>();

        /**
         * Robolectric injects the GraphRequest being shadowed, so the captured object is the real
         * request with its path and callback.
         */
        @RealObject
        private GraphRequest request;

        /**
         * The request is only recorded and no task is created, so its callback runs only when
         * respond calls it.
         */
        @Implementation
        protected GraphRequestAsyncTask executeAsync() {
            sent.add(request);
            return null;
        }
    }

    // Answers the earliest pending request whose graph path equals graphPath exactly, so "me"
    // matches only the profile request and not "/me/events". The request is removed first so it
    // cannot be answered twice, and removing it during the loop works only because the method
    // returns straight after. The looper is idled so UI work posted by the callback has run before
    // the test looks. With no match the test fails, listing what is still pending.
    private static void respond(String graphPath, String json) throws Exception {
        for (GraphRequest request : ShadowGraphRequest.sent) {
            if (request.getGraphPath().equals(graphPath)) {
                ShadowGraphRequest.sent.remove(request);
                // The response carries both the raw JSON text and its parsed JSONObject, with no
                // HTTP connection.
                request.getCallback().onCompleted(new GraphResponse(request, null, json, new JSONObject(json)));
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no request to " + graphPath + " in " + ShadowGraphRequest.sent);
    }

    @Before
    public void signIn() {
        ShadowGraphRequest.sent.clear();
        // Sign-in and the SDK's own background calls cannot reach Facebook here: they are dropped.
        FacebookSdk.setExecutor(command -> { });
        FacebookSdk.sdkInitialize(RuntimeEnvironment.getApplication());
        // The SDK must be initialized first because the token reads
        // FacebookSdk.getApplicationId(). User id "10" is the id the profile picture test expects,
        // and the expiry is 3,600,000 ms, one hour, after now, so the token stays valid for the
        // whole test.
        AccessToken.setCurrentAccessToken(new AccessToken("token", FacebookSdk.getApplicationId(), "10",
                Arrays.asList(FacebookData.READ_PERMISSIONS), null, null, null,
                new Date(System.currentTimeMillis() + 3600000L), null, null));
    }

    /** The events screens started, destroyed after the test: their token trackers stop. */
    private final List<ActivityController<FacebookEvents>> screens = new ArrayList<>();

    // Screens are destroyed before the token is cleared, so their token trackers have stopped and
    // do not react to the sign-out.
    @After
    public void signOut() {
        for (ActivityController<FacebookEvents> screen : screens) {
            screen.pause().stop().destroy();
        }
        AccessToken.setCurrentAccessToken(null);
    }

    // Two events: Concert has a time and a UTC offset, Picnic has only a date.
    private static final String EVENTS = "{\"data\":["
            + "{\"id\":\"501\",\"name\":\"Concert\",\"start_time\":\"2027-05-01T19:30:00+0000\",\"description\":\"Hall\"},"
            + "{\"id\":\"502\",\"name\":\"Picnic\",\"start_time\":\"2027-06-12\"}]}";
    // Bob's birthday has no year, Cat's has one, and Dan has none, so only Bob and Cat become
    // birthday rows.
    private static final String FRIENDS = "{\"data\":["
            + "{\"id\":\"21\",\"name\":\"Bob\",\"birthday\":\"03/14\"},"
            + "{\"id\":\"22\",\"name\":\"Cat\",\"birthday\":\"11/02/1990\"},"
            + "{\"id\":\"23\",\"name\":\"Dan\"}]}";

    /** The events screen, opened from the main screen's drawer, signed in, with the Graph responses handed in. */
    private ActivityController<FacebookEvents> eventsScreen(CountdownWidget main) throws Exception {
        // setup() takes the activity through create, start and resume; the controller is kept in
        // screens so signOut can destroy it.
        ActivityController<FacebookEvents> controller = Robolectric.buildActivity(FacebookEvents.class,
                openFromDrawer(main, R.id.facebook_event)).setup();
        screens.add(controller);
        // Each respond fails unless a request to that path is already pending, so the three
        // requests must have been sent by setup or by the callbacks of the earlier responses, in
        // this order.
        respond("me", "{\"id\":\"10\",\"name\":\"Ann\"}");
        respond("/me/events", EVENTS);
        respond("me/friends", FRIENDS);
        return controller;
    }

    private static PinnedHeaderListView listOf(Activity activity) {
        return activity.findViewById(R.id.o1);
    }

    @Test
    public void eventsAndBirthdaysAreListedInTheirSections() throws Exception {
        Activity activity = eventsScreen(mainScreen()).get();
        PinnedHeaderListView list = listOf(activity);
        FacebookEventsAdapter adapter = (FacebookEventsAdapter) list.getAdapter();
        assertEquals(android.view.View.VISIBLE, list.getVisibility());
        // header, two events, header, two birthdays (a friend without one is left out)
        assertEquals(6, adapter.getCount());
        // Adapter positions: 0 events header, 1 Concert, 2 Picnic, 3 birthdays header, 4 Bob, 5
        // Cat; header rows render as plain TextViews.
        assertEquals(activity.getString(R.string.facebook_events_section), ((TextView) adapter.getView(0, null, list)).getText());
        assertEquals(activity.getString(R.string.facebook_birthdays_section), ((TextView) adapter.getView(3, null, list)).getText());
        assertEquals("Concert", ((FacebookEvent) adapter.getItem(1)).getName());
        assertEquals("Cat", ((FacebookEvent) adapter.getItem(5)).getName());

        // An event with a time is expected as date, year and time, formatted in the default zone
        // from the same instant the start_time names.
        Calendar concert = Calendar.getInstance();
        concert.setTimeInMillis(1809199800000L); // 2027-05-01T19:30:00Z
        String shown = ((TextView) adapter.getView(1, null, list).findViewById(R.id.start_date)).getText().toString();
        assertEquals(DateUtils.formatDateTime(activity, concert.getTimeInMillis(),
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_TIME), shown);
        // A birthday with a year shows date and year but no time; clear() zeroes every field
        // first, so the instant is local midnight on that day.
        Calendar catBirthday = Calendar.getInstance();
        catBirthday.clear();
        catBirthday.set(1990, Calendar.NOVEMBER, 2);
        shown = ((TextView) adapter.getView(5, null, list).findViewById(R.id.start_date)).getText().toString();
        assertEquals(DateUtils.formatDateTime(activity, catBirthday.getTimeInMillis(),
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR), shown);
    }

    @Test
    public void aTapReturnsOneEvent() throws Exception {
        Activity activity = eventsScreen(mainScreen()).get();
        // Position 2 is Picnic, the second row after the header; one tap returns that single
        // event.
        listOf(activity).performItemClick(null, 2, 2);
        ArrayList<CountdownRecord> records = result(activity);
        assertEquals(1, records.size());
        assertEquals("Picnic", records.get(0).title);
        // The guid is built from the event id 502, and the record's date comes from the date-only
        // start_time; Calendar.JUNE is 5 because months count from zero.
        assertEquals("FB-EVENT-502", records.get(0).guid);
        assertEquals(2027, records.get(0).year);
        assertEquals(Calendar.JUNE, records.get(0).month);
        assertEquals(12, records.get(0).day);
    }

    @Test
    public void multiSelectReturnsBirthdaysThatTheMainScreenSaves() throws Exception {
        CountdownWidget main = mainScreen();
        Activity activity = eventsScreen(main).get();
        PinnedHeaderListView list = listOf(activity);
        // A long click on Bob (position 4) starts the action mode with that row and a tap on Cat
        // (5) adds it. The fragment keeps the mode in a private field, read here by reflection to
        // trigger its menu item 3.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 4, 4);
        list.performItemClick(null, 5, 5);
        java.lang.reflect.Field field = FacebookEventsFragment.class.getDeclaredField("actionMode");
        field.setAccessible(true);
        ActionMode mode = (ActionMode) field.get(((FacebookEvents) activity).getSupportFragmentManager().findFragmentById(R.id.holder));
        mode.getMenu().performIdentifierAction(3, 0);

        // Sorting by guid puts FB-BDAY-21 before FB-BDAY-22, whatever order the main screen saved
        // them in.
        List<CountdownRecord> records = saved(main, activity);
        assertEquals(2, records.size());
        records.sort((a, b) -> a.guid.compareTo(b.guid));
        String birthday = activity.getString(R.string.birthday);
        // A birthday title is the friend's name, a space and the localized birthday word; Bob's
        // month and day come from "03/14" even without a year.
        assertEquals("Bob " + birthday, records.get(0).title);
        assertEquals("FB-BDAY-21", records.get(0).guid);
        assertEquals(Calendar.MARCH, records.get(0).month);
        assertEquals(14, records.get(0).day);
        assertEquals("Cat " + birthday, records.get(1).title);
        assertEquals(9, records.get(1).hour);
        assertEquals(8, records.get(1).repeating);
        // The sticker is the Graph profile picture URL for Cat's id 22.
        assertEquals("http://graph.facebook.com/22/picture?type=normal", records.get(1).stickerUri);
    }

    @Test
    public void logoutClearsTheProfilePicture() {
        // This controller is not kept in screens, so the test destroys it itself at the end. The
        // picture starts with the token's user id; clearing the token and idling the looper lets
        // the screen drop that id.
        ActivityController<FacebookLoginFragmentActivity> controller =
                Robolectric.buildActivity(FacebookLoginFragmentActivity.class).setup();
        ProfilePictureView picture = controller.get().findViewById(R.id.friendProfilePicture);
        assertEquals("10", picture.getProfileId());

        AccessToken.setCurrentAccessToken(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", picture.getProfileId());
        controller.pause().stop().destroy();
    }

    @Test
    public void aMalformedDateFallsBack() {
        // A start date that cannot be parsed is shown as given, and the record falls back to
        // today's date while its guid still uses event id 7.
        FacebookEvent event = new FacebookEvent("7", "10", "Party", "next friday evening", "", 1);
        assertEquals("next friday evening", event.getFormattedDate());
        CountdownRecord record = event.toCountdownRecord();
        Calendar today = Calendar.getInstance();
        assertEquals(today.get(Calendar.YEAR), record.year);
        assertEquals(today.get(Calendar.DAY_OF_YEAR), recordDay(record).get(Calendar.DAY_OF_YEAR));
        assertEquals("FB-EVENT-7", record.guid);

    }

    // Only year, month and day are set on a calendar for now, so comparing DAY_OF_YEAR checks the
    // date and ignores the time of day.
    private static Calendar recordDay(CountdownRecord record) {
        Calendar c = Calendar.getInstance();
        c.set(record.year, record.month, record.day);
        return c;
    }
}
