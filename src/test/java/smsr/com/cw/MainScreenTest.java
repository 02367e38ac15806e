/*
 * Runs CountdownWidget, the main screen, under Robolectric with the SignedApp shadow. Countdowns
 * are seeded straight into the database through RecordDao before the screen opens. The tests then
 * drive the drawer, the list, the month pager, the sort dialog, the action mode, the back key, the
 * update check and the backup setup. Lists and counts fill in after start-up, so most checks go
 * through waitFor, which idles the main looper between short sleeps. Tests that turn on premium or
 * set the feed property undo it in finally blocks.
 */
package smsr.com.cw;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import com.codemybrainsout.ratingdialog.RatingDialog;

import cloud.BackupPrefs;
import database.RecordDao;
import smsr.com.cw.backup.BackupSetupActivity;
import smsr.com.cw.calendar.SimpleMonthView;
import smsr.com.cw.db.CountdownRecord;
import smsr.com.cw.payments.PremiumForTests;
import smsr.com.cw.welcome.WelcomeActivity;
import util.BackupTimeProvider;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SignedApp.class, instrumentedPackages = SignedApp.GATE)
public class MainScreenTest {
    /**
     * Replaced by each open call, so later statements in a test work on the screen opened last.
     */
    private CountdownWidget activity;

    /** A countdown due this month (today unless a day is given) at 23:mm, in the given list. */
    private static CountdownRecord saved(String title, int minute, int state) {
        return saved(title, Calendar.getInstance().get(Calendar.DAY_OF_MONTH), minute, state);
    }

    /**
     * State selects the list: the drawer test shows 0 as active, 1 as archive and 2 as trash.
     * Every record is due at 23:00 plus the minute, so the minute alone decides the order by date.
     */
    private static CountdownRecord saved(String title, int day, int minute, int state) {
        Calendar now = Calendar.getInstance();
        CountdownRecord r = new CountdownRecord();
        r.title = title;
        r.state = state;
        r.setDate(now.get(Calendar.YEAR), now.get(Calendar.MONTH), day);
        r.hour = 23;
        r.minute = minute;
        new RecordDao(CdwApp.getAppContext()).insert(r);
        return r;
    }

    /**
     * Polls up to 500 times with 10 ms sleeps, idling the looper each time. It then evaluates the
     * condition once more so that a timeout fails with "timed out".
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500 && !condition.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.call());
    }

    /**
     * Without the welcome flag the main screen goes to the welcome wizard instead, as
     * aFirstStartGoesToTheWelcomeWizard shows. A non-empty active count is taken as the sign that
     * loading has finished.
     */
    private void open() throws Exception {
        BackupTimeProvider.setWelcomeCompleted();
        activity = Robolectric.buildActivity(CountdownWidget.class).setup().get();
        waitFor(() -> ((TextView) activity.findViewById(R.id.active_number)).length() > 0);
    }

    private CountdownAdapter listAdapter() {
        ListView list = activity.findViewById(R.id.o1);
        // The list has header views, so its adapter is a HeaderViewListAdapter, and the
        // CountdownAdapter is unwrapped from it.
        return (CountdownAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    private List<String> listTitles() {
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < listAdapter().getCount(); i++) {
            titles.add(listAdapter().getItem(i).title);
        }
        return titles;
    }

    private List<String> monthTitles() {
        List<String> titles = new ArrayList<String>();
        ViewGroup container = activity.findViewById(R.id.L0);
        for (int i = 0; i < container.getChildCount(); i++) {
            // Children of L0 without a d3 view are skipped, so only countdown entries are
            // collected.
            TextView title = container.getChildAt(i).findViewById(R.id.d3);
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }

    private String count(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void waitForList(String... titles) throws Exception {
        waitFor(() -> listTitles().equals(Arrays.asList(titles)));
    }

    @Test
    public void opensWithTheSavedCountdownsInTheListAndTheMonthView() throws Exception {
        saved("Beta", 58, 0);
        saved("Alpha", 59, 0);
        saved("Gamma", 57, 1);
        open();
        assertEquals("Countdowns", activity.getTitle().toString());
        // Beta at minute 58 comes before Alpha at 59, so the default order is by time, not title.
        // Gamma, with state 1, stays out of the active list.
        waitForList("Beta", "Alpha");
        waitFor(() -> monthTitles().equals(Arrays.asList("Beta", "Alpha")));
    }

    @Test
    public void drawerSwitchesBetweenActiveArchiveAndTrashWithTheirCounts() throws Exception {
        saved("Beta", 58, 0);
        saved("Alpha", 59, 0);
        saved("Gamma", 57, 1);
        saved("Delta", 56, 2);
        open();
        // The counts arrive after the list, so the test waits for the archive count before reading
        // all three.
        waitFor(() -> count(R.id.archive_number).equals("1"));
        assertEquals(Arrays.asList("2", "1", "1"),
                Arrays.asList(count(R.id.active_number), count(R.id.archive_number), count(R.id.deleted_number)));

        activity.findViewById(R.id.show_archive).performClick();
        waitForList("Gamma");
        assertEquals("Archive", activity.getTitle().toString());
        activity.findViewById(R.id.show_deleted).performClick();
        waitForList("Delta");
        assertEquals("Trash", activity.getTitle().toString());
        activity.onBackPressed();                  // back from the trash returns to the active list
        waitForList("Beta", "Alpha");
        assertEquals("Countdowns", activity.getTitle().toString());
    }

    @Test
    public void aTappedDayNarrowsTheMonthViewAndBackWidensIt() throws Exception {
        Calendar today = Calendar.getInstance();
        // Omega goes on the 1st of the month, or the 2nd when today is the 1st, so it never shares
        // today's cell with Alpha.
        saved("Omega", today.get(Calendar.DAY_OF_MONTH) == 1 ? 2 : 1, 0, 0);
        saved("Alpha", 59, 0);
        open();
        waitFor(() -> monthTitles().size() == 2);
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(1, false);

        SimpleMonthView month = activity.findViewById(R.id.E1);
        Calendar first = new GregorianCalendar(today.get(Calendar.YEAR), today.get(Calendar.MONTH), 1);
        // Cell index of today in the month grid: the weekday offset of the 1st from the first day
        // of the week, plus today's day minus one. For example, a month starting on Wednesday with
        // weeks starting on Sunday gives (4 - 1 + 7) % 7 = 3, so the 10th is cell 12, in row 1 and
        // column 5.
        int cell = (first.get(Calendar.DAY_OF_WEEK) - today.getFirstDayOfWeek() + 7) % 7
                + today.get(Calendar.DAY_OF_MONTH) - 1;
        // The touch point is the middle of the cell's column and the middle of its row. Rows are
        // taken as 40 dp each, converted with the screen density, with one extra row counted above
        // the first week.
        float row = 40 * activity.getResources().getDisplayMetrics().density;
        month.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP,
                month.getWidth() / 7f * (cell % 7 + 0.5f), row * (cell / 7 + 1.5f), 0));
        waitFor(() -> monthTitles().equals(Arrays.asList("Alpha")));

        activity.onBackPressed();                  // the month page takes back: the whole month again
        waitFor(() -> monthTitles().size() == 2);
        // Back is used by the month page to widen the view again, so the activity does not finish.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void sortDialogReordersTheList() throws Exception {
        saved("Beta", 58, 0);
        saved("Alpha", 59, 0);
        open();
        waitForList("Beta", "Alpha");
        sortBy(activity, 1);   // by title
        waitForList("Alpha", "Beta");
    }

    /** Picks an order in the main screen's sort dialog (0 by date, 1 by title). */
    static void sortBy(CountdownWidget main, int order) {
        // Menu item 2 opens SortDialog under the "sorting_tag" fragment tag. Idling lets the
        // fragment show its dialog before it is looked up.
        assertTrue(shadowOf(main).clickMenuItem(2));
        shadowOf(Looper.getMainLooper()).idle();
        SortDialog dialog = (SortDialog) main.getSupportFragmentManager().findFragmentByTag("sorting_tag");
        ListView choices = ((AlertDialog) dialog.getDialog()).getListView();
        // The order value is passed as the view's index, the position and the id, so it must match
        // the choice's place in the list.
        choices.performItemClick(choices.getChildAt(order), order, order);
    }

    private void longPressAndPick(int row, int actionId) {
        ListView list = activity.findViewById(R.id.o1);
        // The long-press listener is called directly, with the row shifted past the header views
        // to match the adapter's positions.
        list.getOnItemLongClickListener().onItemLongClick(list, null, row + list.getHeaderViewsCount(), 0);
        shadowOf(Looper.getMainLooper()).idle();
        // the action mode's bar (the options menu's items have the same ids)
        View action = activity.findViewById(androidx.appcompat.R.id.action_context_bar).findViewById(actionId);
        // performClick returns true only when a listener handled the click, which proves the
        // action mode's item is wired.
        assertTrue(action.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void longPressArchivesTrashesAndRestores() throws Exception {
        CountdownRecord beta = saved("Beta", 58, 0);
        CountdownRecord alpha = saved("Alpha", 59, 0);
        open();
        waitForList("Beta", "Alpha");
        RecordDao dao = new RecordDao(activity);

        // Each action is checked twice: the record leaves the list, and its stored state changes
        // to 1, 2 and then 0 for the three actions.
        longPressAndPick(0, 4);                    // archive Beta
        waitForList("Alpha");
        assertEquals(1, dao.getRecord(beta.guid).state);
        waitFor(() -> count(R.id.archive_number).equals("1"));

        longPressAndPick(0, 3);                    // Alpha to the trash
        waitForList();
        assertEquals(2, dao.getRecord(alpha.guid).state);
        waitFor(() -> count(R.id.deleted_number).equals("1"));

        activity.findViewById(R.id.show_archive).performClick();
        waitForList("Beta");
        longPressAndPick(0, 5);                    // restore Beta
        waitForList();
        assertEquals(0, dao.getRecord(beta.guid).state);
        waitFor(() -> count(R.id.active_number).equals("1"));
    }

    @Test
    public void inImportModeATappedCountdownIsReturned() throws Exception {
        saved("Alpha", 59, 0);
        // With "import_mode_key" set, tapping a countdown returns it to the caller instead of
        // opening it.
        Intent pick = new Intent(CdwApp.getAppContext(), CountdownWidget.class).putExtra("import_mode_key", true);
        activity = Robolectric.buildActivity(CountdownWidget.class, pick).setup().get();
        waitForList("Alpha");
        ListView list = activity.findViewById(R.id.o1);
        // The tapped position is shifted past the header views. The picked record is returned
        // under "import_result_key" with RESULT_OK.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        CountdownRecord picked = shadowOf(activity).getResultIntent().getParcelableExtra("import_result_key");
        assertEquals("Alpha", picked.title);
    }

    @Test
    public void aFirstStartGoesToTheWelcomeWizard() {
        // Only create is run, and the welcome flag is not set. The screen starts WelcomeActivity
        // with "from" set to FROM_MAIN and finishes itself.
        CountdownWidget first = Robolectric.buildActivity(CountdownWidget.class).create().get();
        Intent next = shadowOf(first).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(WelcomeActivity.FROM_MAIN, next.getIntExtra("from", -1));
        assertTrue(first.isFinishing());
    }

    @Test
    public void backOnTheListAsksThroughTheExitDialogUnlessPremium() throws Exception {
        open();
        // Intents started while the screen opened are cleared, so the next started activity is the
        // one back causes.
        shadowOf(activity).clearNextStartedActivities();
        activity.onBackPressed();
        // Back on the list starts ExitDialogActivity for request 1020. A cancelled result keeps
        // the screen open, and an OK result finishes it.
        ShadowActivity.IntentForResult ask = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ExitDialogActivity.class.getName(), ask.intent.getComponent().getClassName());
        assertEquals(1020, ask.requestCode);
        shadowOf(activity).receiveResult(ask.intent, Activity.RESULT_CANCELED, null);
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        shadowOf(activity).receiveResult(ask.intent, Activity.RESULT_OK, null);
        assertTrue(activity.isFinishing());

        // With premium on, back finishes the screen straight away and starts no activity. The
        // finally block turns premium off again so later tests see the default.
        PremiumForTests.setPremium(true);
        try {
            open();
            shadowOf(activity).clearNextStartedActivities();
            activity.onBackPressed();
            assertNull(shadowOf(activity).getNextStartedActivity());
            assertTrue(activity.isFinishing());
        } finally {
            PremiumForTests.setPremium(false);
        }
    }

    @Test
    public void drawerEntriesWriteToSupportAndAskForARating() throws Exception {
        open();
        shadowOf(activity).clearNextStartedActivities();
        // Contact opens a chooser wrapping an ACTION_SEND intent whose selector is "mailto:". The
        // message text includes the app version line.
        activity.findViewById(R.id.contact_us).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("mailto:", mail.getSelector().getDataString());
        assertArrayEquals(new String[]{"support@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("AppVer: 1.0"));

        // The rate entry opens the RatingDialog directly, after the looper runs, without
        // AppRater's launch and day checks.
        activity.findViewById(R.id.rate_app).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof RatingDialog);
    }

    /**
     * Depth-first search for a TextView with exactly this text. A match counts only when isShown
     * is true, that is, when the view and all its ancestors are visible. A hidden match does not
     * stop the search of its siblings.
     */
    private boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view.isShown();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Opens the main screen with the update feed listing the given version; true if it offers the update. */
    private boolean offersUpdateFor(String latest, File feeds) throws Exception {
        // The feed is written under the folder that the local server serves, with an empty url. A
        // second call rewrites the same file.
        File feed = new File(feeds, "example-bucket/countdown-version.json");
        feed.getParentFile().mkdirs();
        Files.write(feed.toPath(), ("{\"latestVersion\":\"" + latest + "\",\"url\":\"\"}").getBytes("UTF-8"));
        // The value of b() is read before the screen opens, so that the wait below can tell when
        // it has changed.
        int checks = new lf.e_2(CdwApp.getAppContext()).b();
        open();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);          // the delayed start-up
        waitFor(() -> new lf.e_2(activity).b() != checks);     // the check has come back
        shadowOf(Looper.getMainLooper()).idle();
        // Looks for the update-available string anywhere in the window's visible views.
        return shows(activity.getWindow().getDecorView(), activity.getString(R.string.appupdater_update_available));
    }

    @Test
    public void theUpdateCheckOffersOnlyANewerVersion() throws Exception {
        File feeds = Files.createTempDirectory("feed").toFile();
        try (lf.FeedServer server = new lf.FeedServer(0, feeds)) {
            // The system property points the app's feed base at the local server, and the finally
            // block clears it.
            System.setProperty(lf.b_2.FEED_BASE_SETTING, server.baseUrl());
            // Version 2.0 is offered, while 1.0, the installed version according to the comment
            // below, is not.
            assertTrue(offersUpdateFor("2.0", feeds));
            assertFalse(offersUpdateFor("1.0", feeds));         // the installed one
        } finally {
            System.clearProperty(lf.b_2.FEED_BASE_SETTING);
        }
    }

    @Test
    public void backupTurnedOnByAPremiumUserIsQueuedBackOnTheMainScreen() throws Exception {
        // AppProcess.start clears start-up singletons left by earlier tests and runs the start-up
        // initializers, so WorkManager is ready for this test.
        AppProcess.start();
        PremiumForTests.setPremium(true);
        try {
            BackupPrefs.getInstance().setAccountEmail("user@example.com");
            open();
            shadowOf(activity).clickMenuItem(4); // cloud backup
            ShadowActivity.IntentForResult setup = shadowOf(activity).getNextStartedActivityForResult();
            // The backup setup screen is built from the intent the main screen started. Its toggle
            // and done buttons are clicked, and its result is handed back to the main screen.
            BackupSetupActivity screen = Robolectric.buildActivity(BackupSetupActivity.class, setup.intent).setup().get();
            screen.findViewById(R.id.toggle_backup).performClick();
            screen.findViewById(R.id.actionbar_done).performClick();
            assertTrue(screen.isFinishing());
            shadowOf(activity).receiveResult(setup.intent, shadowOf(screen).getResultCode(), null);

            assertFalse(activity.isFinishing());
            // Handling that result queues unique work named "app_backup", which is ENQUEUED while
            // the main screen stays open.
            List<WorkInfo> queued = WorkManager.getInstance(activity).getWorkInfosForUniqueWork("app_backup").get();
            assertEquals(WorkInfo.State.ENQUEUED, queued.get(0).getState());
        } finally {
            PremiumForTests.setPremium(false);
        }
    }
}
