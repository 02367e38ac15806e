/*
 * Runs the home-screen widget code under Robolectric with a synchronous WorkManager, so queued
 * work runs on the calling thread once its delay is marked met. Each test creates widgets with
 * addWidget, which registers a widget on the shadow AppWidgetManager, sets its minimum width and
 * stores countdown data through WidgetDataManager. Nothing is drawn until sendUpdate or another
 * trigger reaches MyWidgetProvider, and the rendered views are then read back with text or
 * description. relabel changes stored data without redrawing, so seeing the new label proves that
 * a given alarm, broadcast, worker or service redrew the widget.
 */
package smsr.com.cw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.WorkManagerTestInitHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.util.Calendar;

import database.RecordDao;
import helpers.WidgetPrefs;
import smsr.com.cw.db.CountdownRecord;
import smsr.com.cw.executor.MidnightUpdateWorker;
import smsr.com.cw.executor.MinuteUpdateWorker;
import smsr.com.cw.theme.ThemeSize;
import smsr.com.cw.util.CountDownData;
import smsr.com.cw.util.WidgetDataManager;
import smsr.com.cw.util.WidgetUtils;

/**
 * Home-screen widgets as Android drives them: a widget is added, configured for a countdown and
 * updated through MyWidgetProvider and the workers; the views it shows are read back.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    private Application app;
    private AppWidgetManager manager;
    /**
     * All three are rebuilt in setUp for each test; the shadow lets tests create widgets and read
     * back the views the provider last set.
     */
    private ShadowAppWidgetManager shadowManager;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // This must happen before any code under test calls WorkManager.getInstance, or the real
        // initializer would be used. SynchronousExecutor makes released work finish before the
        // driver call returns.
        WorkManagerTestInitHelper.initializeTestWorkManager(app,
                new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
        manager = AppWidgetManager.getInstance(app);
        shadowManager = shadowOf(manager);
    }

    /** Adds a widget of the given width (dp) and saves a countdown for it as the config screen does. */
    private int addWidget(int widthDp, String label, Calendar target, int themeId) {
        // The widget starts with the layout V1. What the tests read later comes from the
        // provider's own update.
        int id = shadowManager.createWidget(MyWidgetProvider.class, R.layout.V1);
        Bundle options = new Bundle();
        options.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, widthDp);
        // The width option is stored before the size lookup so that WidgetUtils.getThemeSize sees
        // it. The tests use 70, 180 and 300 dp for the widgets they call small, normal and large.
        manager.updateAppWidgetOptions(id, options);
        ThemeSize size = WidgetUtils.getThemeSize(app, id);
        // The test starts from the data WidgetDataManager holds for this id and size, so any field
        // not overwritten below keeps that value.
        CountDownData data = WidgetDataManager.load(app, id, size);
        data.label = label;
        data.year = target.get(Calendar.YEAR);
        // Calendar months are zero-based and are stored unchanged, so the widget data uses the
        // same numbering.
        data.month = target.get(Calendar.MONTH);
        data.day = target.get(Calendar.DAY_OF_MONTH);
        data.hour = target.get(Calendar.HOUR_OF_DAY);
        data.minute = target.get(Calendar.MINUTE);
        // A negative themeId keeps the theme that load produced. Only the large widgets pass 11.
        if (themeId >= 0) {
            data.themeId = themeId;
        }
        // prepare runs before save, in the same order the configuration screen uses, so the stored
        // data is in the form the provider renders.
        WidgetDataManager.prepare(data, size);
        WidgetDataManager.save(app, id, data);
        return id;
    }

    /** The update broadcast the widget's own alarm sends. */
    private void sendUpdate(int id) {
        // The explicit component delivers the broadcast straight to MyWidgetProvider, and
        // EXTRA_APPWIDGET_IDS names just this widget for the update.
        Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(new ComponentName(app, MyWidgetProvider.class));
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{id});
        app.sendBroadcast(intent);
        // Broadcasts are dispatched on the main looper, so idling it runs the provider's update
        // before this method returns.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private String text(int widgetId, int viewId) {
        // This throws ClassCastException if the view is not a TextView, and NullPointerException
        // if the id is not in the widget's current layout.
        return ((TextView) shadowManager.getViewFor(widgetId).findViewById(viewId)).getText().toString();
    }

    private String description(int widgetId, int viewId) {
        // The large theme puts its values in content descriptions, so tests of that widget compare
        // descriptions instead of text.
        return shadowManager.getViewFor(widgetId).findViewById(viewId).getContentDescription().toString();
    }

    /**
     * Setting 23:59 keeps the target ahead of now on its last day, so daysAhead(3) shows as 3 on
     * the small widget.
     */
    private static Calendar daysAhead(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, days);
        c.set(Calendar.HOUR_OF_DAY, 23);
        c.set(Calendar.MINUTE, 59);
        return c;
    }

    /**
     * Seconds are zeroed after the extra minute is added. For example, timeAhead(2, 5, 7) run at
     * 10:00:30 gives 15:08:00 two days later, which is 2 days 5 hours 7 minutes 30 seconds away
     * and so shows as 7 whole minutes.
     */
    private static Calendar timeAhead(int days, int hours, int minutes) {
        Calendar c = Calendar.getInstance();
        // the widget keeps whole minutes: the next minute's start lies just over `minutes` away
        c.add(Calendar.MINUTE, (days * 24 + hours) * 60 + minutes + 1);
        c.set(Calendar.SECOND, 0);
        return c;
    }

    @Test
    public void widgetsOfEachSizeShowTheirCountdown() {
        int small = addWidget(70, "Holiday", daysAhead(3), -1);
        int normal = addWidget(180, "Exam", daysAhead(12), -1);
        // 11: the full transparent large theme, which names its numbers in content descriptions
        int large = addWidget(300, "Launch", timeAhead(2, 5, 7), 11);
        // Each widget needs its own update broadcast, because addWidget only stores data.
        sendUpdate(small);
        sendUpdate(normal);
        sendUpdate(large);

        assertEquals("Holiday", text(small, R.id.title));
        assertEquals("3", text(small, R.id.days));
        assertEquals("days left", text(small, R.id.days_label));

        assertEquals("Exam", text(normal, R.id.C));
        assertEquals("12", text(normal, R.id.Y));
        assertEquals("days", text(normal, R.id.S0));

        // Days are padded to two digits, while hours and minutes are not.
        assertEquals("02", description(large, R.id.W));
        assertEquals("5", description(large, R.id.f1));
        assertEquals("7", description(large, R.id.z1));
        assertEquals("Launch", description(large, R.id.C));
    }

    @Test
    public void aTapOpensTheAppThroughTheProxy() {
        int id = addWidget(70, "Party", daysAhead(1), -1);
        sendUpdate(id);
        // Clicking the widget's root view fires the intent the provider attached. The shadow
        // application records the resulting activity start instead of launching it.
        shadowManager.getViewFor(id).findViewById(R.id.widget).performClick();
        Intent proxy = shadowOf(app).getNextStartedActivity();
        assertEquals(WidgetClickProxyActivity.class.getName(), proxy.getComponent().getClassName());
        assertEquals(id, proxy.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));

        // Running the proxy through setup makes it start the main screen, which is recorded as the
        // next started activity.
        Robolectric.buildActivity(WidgetClickProxyActivity.class, proxy).setup();
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals("smsr.com.cw.CountdownWidget", main.getComponent().getClassName());
    }

    /** Saves a new label without rendering, so only a refresh shows it. */
    private void relabel(int id, String label) {
        // WidgetPrefs is read and written directly, bypassing WidgetDataManager, so no view is
        // redrawn until some trigger renders again.
        CountDownData data = WidgetPrefs.load(app, id);
        data.label = label;
        WidgetPrefs.save(app, id, data);
    }

    private void runDelayed(String uniqueName) throws Exception {
        // Only work still waiting on its initial delay is released. setInitialDelayMet then runs
        // it at once on the synchronous executor, so its effect is visible when this loop ends.
        for (WorkInfo info : WorkManager.getInstance(app).getWorkInfosForUniqueWork(uniqueName).get()) {
            if (info.getState() == WorkInfo.State.ENQUEUED) {
                WorkManagerTestInitHelper.getTestDriver(app).setInitialDelayMet(info.getId());
            }
        }
    }

    @Test
    public void workersRefreshTheWidgets() throws Exception {
        int small = addWidget(70, "One", daysAhead(3), -1);
        int large = addWidget(300, "Two", timeAhead(1, 2, 3), 11);
        sendUpdate(small);
        sendUpdate(large);

        // each widget's own alarm refreshes it
        relabel(small, "Alarm");
        // Each scheduled alarm's PendingIntent is fired, which includes the alarm set when the
        // small widget was updated. Idling the looper afterwards delivers the resulting
        // broadcasts.
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms()) {
            alarm.operation.send();
        }
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("Alarm", text(small, R.id.title));

        // an app update: the upgrade worker refreshes every widget
        relabel(small, "Upgraded");
        // Package replacement is sent straight to the provider. Idling the looper lets the
        // broadcast and the synchronous work it starts finish before the check.
        app.sendBroadcast(new Intent(Intent.ACTION_MY_PACKAGE_REPLACED).setComponent(new ComponentName(app, MyWidgetProvider.class)));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("Upgraded", text(small, R.id.title));

        // the midnight worker refreshes the day counts
        relabel(small, "Midnight");
        // Scheduling enqueues unique work named after the class. runDelayed releases its delay so
        // it runs now instead of waiting.
        MidnightUpdateWorker.schedule(app);
        runDelayed(MidnightUpdateWorker.class.getSimpleName());
        assertEquals("Midnight", text(small, R.id.title));

        // the minute worker refreshes the large widgets
        relabel(large, "Minute");
        MinuteUpdateWorker.scheduleWorker(app, false);
        // After the minute worker runs, its unique work is ENQUEUED again because the worker has
        // queued its next run.
        runDelayed(MinuteUpdateWorker.class.getSimpleName());
        assertEquals("Minute", description(large, R.id.C));
        // ... and keeps itself going
        assertEquals(WorkInfo.State.ENQUEUED, WorkManager.getInstance(app)
                .getWorkInfosForUniqueWork(MinuteUpdateWorker.class.getSimpleName()).get().get(0).getState());
    }

    @Test
    public void aDeletedWidgetLeavesNoData() {
        int id = addWidget(70, "Gone", daysAhead(2), -1);
        Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED).setComponent(new ComponentName(app, MyWidgetProvider.class));
        // Deletion carries a single EXTRA_APPWIDGET_ID, as the platform's deleted broadcast does.
        // Once it is handled, WidgetPrefs.load returns null for that id.
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
        app.sendBroadcast(intent);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(WidgetPrefs.load(app, id));
    }

    @Test
    public void thePrecisionServiceKeepsLargeWidgetsToTheMinute() throws Exception {
        int large = addWidget(300, "Start", timeAhead(0, 3, 20), 11);
        sendUpdate(large);
        relabel(large, "Precise");
        Intent start = new Intent(app, TimeUpdateService.class).setAction(TimeUpdateService.START_FROM_CONFIG);
        // The service is created and given one start command directly. isRunning is a static
        // check, which must be true from here until onDestroy.
        TimeUpdateService service = Robolectric.buildService(TimeUpdateService.class, start).create().startCommand(0, 1).get();
        assertTrue(TimeUpdateService.isRunning());
        // The redraw does not happen synchronously on the test thread, so the test polls every 50
        // ms for at most 100 tries, about five seconds, until the new label appears.
        for (int i = 0; i < 100 && !"Precise".equals(description(large, R.id.C)); i++) {
            Thread.sleep(50);
        }
        assertEquals("Precise", description(large, R.id.C));
        // onDestroy is called by hand, so the service must clear its running state there.
        service.onDestroy();
        assertFalse(TimeUpdateService.isRunning());
    }

    @Test
    public void aWidgetsCountdownIsImportedIntoTheList() {
        int id = addWidget(180, "Wedding", daysAhead(30), -1);
        CountDownData data = WidgetDataManager.getCountDownData(app, id);
        // The widget's data is handed over under the extra key import_data_record_key.
        Intent work = new Intent().putExtra("import_data_record_key", data);
        // onHandleWork is called directly on the created service, so the import runs on the test
        // thread.
        Robolectric.buildService(ImportService.class).create().get().onHandleWork(work);

        // The imported record's guid is WIDG-IMPORT- followed by the widget id, so widget 1 gives
        // WIDG-IMPORT-1. The widget's stored data gets the same guid, which links the two.
        CountdownRecord record = new RecordDao(app).getRecord("WIDG-IMPORT-" + id);
        assertNotNull(record);
        assertEquals(data.day, record.day);
        assertEquals("WIDG-IMPORT-" + id, WidgetPrefs.load(app, id).guid);
    }
}
