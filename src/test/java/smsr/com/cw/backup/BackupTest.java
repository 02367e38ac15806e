/*
 * Runs the backup code against a local BackupServer that is started on a free port before each
 * test and stopped after it. signIn adds a device account, selects it, enables automatic backup
 * and points the server_url preference at the server. Work is driven directly, BackupWork through
 * TestWorkerBuilder and BackupService through onHandleWork, and each run is followed by idling the
 * main looper so anything posted there is delivered. A local receiver records the finish and
 * new-records broadcasts so tests can check what a pass announced.
 */
package smsr.com.cw.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.work.ListenableWorker;
import androidx.work.testing.TestWorkerBuilder;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import backupserver.BackupServer;
import broadcast.LocalBroadcast;
import cloud.BackupPrefs;
import database.RecordDao;
import smsr.com.cw.R;
import smsr.com.cw.db.CountdownRecord;
import smsr.com.cw.db.NotificationRecord;
import smsr.com.cw.db.NotificationsData;
import smsr.com.cw.payments.BuyPremiumActivity;

@RunWith(RobolectricTestRunner.class)
public class BackupTest {
    static final String EMAIL = "user@example.com";

    private Context context;
    private BackupServer server;
    /**
     * This collects the actions of the local broadcasts seen during a test, in arrival order. The
     * receiver registered in setUp fills it.
     */
    private final List<String> broadcasts = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Port 0 lets the system choose a free port, and getUrl then gives the address that signIn
        // stores.
        server = new BackupServer(0);
        server.start();
        signIn(context, server.getUrl());
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                broadcasts.add(intent.getAction());
            }
        };
        // Only these two actions are recorded; other local broadcasts are ignored.
        IntentFilter filter = new IntentFilter("cdw.post.backup.finish.receiver");
        filter.addAction("cdw.post.backup.newrecords.receiver");
        LocalBroadcast.getInstance(context).registerReceiver(receiver, filter);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A device account, chosen for backup, automatic backup on, the server at url. */
    static void signIn(Context context, String url) {
        shadowOf(AccountManager.get(context)).addAccount(new Account(EMAIL, "com.google"));
        BackupPrefs.getInstance().setAccountEmail(EMAIL);
        BackupPrefs.getInstance().setEnabled(true);
        // The server_url key in the cloud_backup_prefs file is where the server address is read.
        // apply writes to disk later, but the in-memory value is visible at once.
        context.getSharedPreferences("cloud_backup_prefs", 0).edit().putString("server_url", url).apply();
    }

    static CountdownRecord record(String title) {
        CountdownRecord r = new CountdownRecord();
        r.title = title;
        r.state = 0;
        return r;
    }

    private ListenableWorker.Result runBackupWork() {
        ListenableWorker.Result result = TestWorkerBuilder.from(context, BackupWork.class,
                Executors.newSingleThreadExecutor()).build().doWork();
        // Idling delivers broadcasts and callbacks the worker posted to the main looper before the
        // test checks them.
        shadowOf(Looper.getMainLooper()).idle();
        return result;
    }

    @Test
    public void backupUploadsTheCountdownsWithTheirReminders() throws Exception {
        RecordDao dao = new RecordDao(context);
        CountdownRecord birthday = record("Birthday");
        // birthday.guid is read before saving, so the record has its guid from construction and
        // the reminder can refer to it.
        NotificationRecord dayBefore = new NotificationRecord(birthday.guid);
        dayBefore.type = 2;
        dayBefore.days = 1;
        ArrayList<NotificationRecord> reminders = new ArrayList<>();
        reminders.add(dayBefore);
        // save stores the countdown together with its reminders, while Holiday is inserted without
        // any.
        dao.save(birthday, new NotificationsData(reminders));
        dao.insert(record("Holiday"));

        assertEquals(ListenableWorker.Result.success(), runBackupWork());

        // changesSince from time 0 returns every file stored for the account, as a JSON array. One
        // pass must produce exactly one file holding both countdowns and the reminder.
        JSONArray uploads = new JSONArray(server.changesSince(EMAIL, 0));
        assertEquals(1, uploads.length());
        JSONObject file = uploads.getJSONObject(0);
        assertEquals(2, file.getJSONArray("countdowns").length());
        JSONObject reminder = file.getJSONArray("notifications").getJSONObject(0);
        assertEquals(birthday.guid, reminder.getString("countdown_guid"));
        assertEquals(1, reminder.getInt("days"));
        assertTrue(BackupPrefs.getInstance().getLastSyncTime() > 0);
        assertTrue(BackupPrefs.getInstance().isCloudBackedUp());
        assertTrue(broadcasts.contains("cdw.post.backup.finish.receiver"));
    }

    @Test
    public void anotherDevicesChangesAreAppliedButUnsentLocalOnesKept() throws Exception {
        RecordDao dao = new RecordDao(context);
        CountdownRecord mine = record("Local title");
        dao.insert(mine);
        // Marking the guid as backed up and stamping the backup time makes mine look already
        // uploaded.
        BackupPrefs.getInstance().addGuid(mine.guid);
        BackupPrefs.getInstance().recordBackupTime();
        long lastBackup = BackupPrefs.getInstance().getLastSyncTime();
        // The short sleep makes the later local edits newer than the recorded backup time.
        Thread.sleep(5);

        // another device's upload, made here: a new countdown and an older copy of ours
        CountdownRecord theirs = record("From the tablet");
        dao.insert(theirs);
        mine.title = "Old title";
        dao.update(mine);
        // The export is taken while the database holds the tablet's record and the old title, and
        // it is then stored on the server for this account. The database is restored afterwards,
        // so only the server holds those versions.
        BackupExporter exporter = new BackupExporter(context);
        assertTrue(exporter.export(BackupExporter.getDefaultSet(context)));
        server.store(EMAIL, read(exporter.getOutputPath()));
        dao.delete(theirs.guid);
        mine.title = "Local title";
        dao.update(mine);

        // The pass brings in the countdown the device lacks, while mine keeps the title that was
        // changed locally after the last backup.
        Robolectric.buildService(BackupService.class).create().get().onHandleWork(new Intent());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("From the tablet", dao.getRecord(theirs.guid).title);
        assertEquals("Local title", dao.getRecord(mine.guid).title);
        assertTrue(broadcasts.contains("cdw.post.backup.newrecords.receiver"));
        assertTrue(BackupPrefs.getInstance().getLastSyncTime() > lastBackup);
        assertTrue(BackupPrefs.getInstance().getSelectedAccounts().isEmpty());
    }

    @Test
    public void failedUploadKeepsTheLastBackupTime() throws Exception {
        new RecordDao(context).insert(record("Exam"));
        // a server that has no changes to send and refuses the upload
        HttpServer refusing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        refusing.createContext("/backups/", ex -> {
            ex.sendResponseHeaders("GET".equals(ex.getRequestMethod()) ? 200 : 503, -1);
            ex.close();
        });
        refusing.start();
        // Calling signIn again replaces the server URL that setUp stored.
        signIn(context, "http://127.0.0.1:" + refusing.getAddress().getPort());

        ListenableWorker.Result result = runBackupWork();
        // stop(0) closes the server without waiting for open exchanges.
        refusing.stop(0);

        // A refused upload yields failure, leaves the sync time at 0 and not backed up, and still
        // sends the finish broadcast.
        assertEquals(ListenableWorker.Result.failure(), result);
        assertEquals(0, BackupPrefs.getInstance().getLastSyncTime());
        assertFalse(BackupPrefs.getInstance().isCloudBackedUp());
        assertTrue(broadcasts.contains("cdw.post.backup.finish.receiver"));
    }

    private static String read(String path) throws Exception {
        // The exported file is read whole as UTF-8 so it can be stored on the server as text.
        return new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(path)), "UTF-8");
    }

    @Test
    public void unpaidUserCannotTurnOnAutomaticBackup() {
        // Backup is turned off and the account email set empty, overriding what signIn did in
        // setUp.
        BackupPrefs.getInstance().setEnabled(false);
        BackupPrefs.getInstance().setAccountEmail("");
        BackupSetupActivity screen = Robolectric.buildActivity(BackupSetupActivity.class).setup().get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.subscribe).getVisibility());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.toggle_backup).getVisibility());

        // the account picker answers with the device's account
        screen.findViewById(R.id.login_btn).performClick();
        Intent picker = shadowOf(screen).getNextStartedActivity();
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, EMAIL));
        assertEquals(EMAIL, BackupPrefs.getInstance().getAccountEmail());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.toggle_backup).getVisibility());
        assertFalse(BackupPrefs.getInstance().isEnabled());

        // This click leaves backup off and instead opens BuyPremiumActivity with selected_key set
        // to cloudsubscription.
        screen.findViewById(R.id.toggle_backup).performClick();

        assertFalse(BackupPrefs.getInstance().isEnabled());
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(BuyPremiumActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("cloudsubscription", next.getStringExtra("selected_key"));
    }

    @Test
    public void finishedPassUpdatesTheScreensStatusAndLastBackupTime() {
        new RecordDao(context).insert(record("Trip"));
        BackupSetupActivity screen = Robolectric.buildActivity(BackupSetupActivity.class).setup().get();
        assertEquals(EMAIL, ((TextView) screen.findViewById(R.id.email)).getText().toString());
        // Before any pass, the last-sync text is empty.
        assertEquals("", ((TextView) screen.findViewById(R.id.last_sync)).getText().toString());

        // Sync now shows the progress view. The pass is then run directly with onHandleWork on the
        // test thread.
        screen.findViewById(R.id.sync_now).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.sync_progress).getVisibility());
        // the queued job's pass
        Robolectric.buildService(BackupService.class).create().get().onHandleWork(new Intent());
        shadowOf(Looper.getMainLooper()).idle();

        // Once the pass is done, the progress view is hidden, the text starts with "Last backup:
        // ", and the screen's result is RESULT_OK.
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.sync_progress).getVisibility());
        assertTrue(((TextView) screen.findViewById(R.id.last_sync)).getText().toString().startsWith("Last backup: "));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }
}
