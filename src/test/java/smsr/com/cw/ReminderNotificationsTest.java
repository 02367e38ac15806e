/*
 * Tests how saved countdowns become reminder alarms and how fired alarms, boot and push messages
 * become notifications. setUp installs a test WorkManager with a synchronous executor, so enqueued
 * work runs on the thread that enqueues it. save builds a CountdownRecord at a given time,
 * attaches reminders made from int triples, saves them through EventTaskFragment and polls the
 * shadow AlarmManager until alarms appear. The tests then read alarm trigger times, rebroadcast
 * the saved intent of a scheduled alarm, idle the main looper and inspect the single posted
 * notification. Other tests cover the widget day alarm, boot rescheduling and a push message.
 */
package smsr.com.cw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.work.Configuration;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.WorkManagerTestInitHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TreeSet;

import smsr.com.cw.db.CountdownRecord;
import smsr.com.cw.db.NotificationRecord;
import smsr.com.cw.db.NotificationsData;
import smsr.com.cw.notifications.NotificationService;
import smsr.com.cw.util.CountDownData;
import smsr.com.cw.util.WidgetDataManager;

@RunWith(RobolectricTestRunner.class)
public class ReminderNotificationsTest {
    private static final long MINUTE = 60_000L;

    private Context context;
    private AlarmManager alarmManager;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // SynchronousExecutor runs each work request on the thread that enqueues it, so any work
        // the save or a broadcast starts is done before the assertions.
        WorkManagerTestInitHelper.initializeTestWorkManager(context,
                new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
    }

    private static NotificationRecord reminder(String countdownGuid, int type, int days, int minutes) {
        NotificationRecord n = new NotificationRecord(countdownGuid);
        n.type = type;
        n.days = days;
        // type, days and minutes are copied in as given; the tests pass 0, 1 and 2 as types
        // together with offsets such as 0 days and 30 minutes, or 1 day and 0 minutes.
        n.minutes = minutes;
        return n;
    }

    /** A countdown at the given time (to the minute), saved from the editor with the reminders. */
    private CountdownRecord save(String title, Calendar at, int repeating, int[]... reminders)
            throws InterruptedException {
        CountdownRecord record = new CountdownRecord();
        record.title = title;
        // setDateFromCalendar sets the date, while hour and minute are copied separately from the
        // same calendar, so the record holds the time only to the minute.
        record.setDateFromCalendar(at);
        record.hour = at.get(Calendar.HOUR_OF_DAY);
        record.minute = at.get(Calendar.MINUTE);
        record.repeating = repeating;
        ArrayList<NotificationRecord> list = new ArrayList<>();
        for (int[] r : reminders) {
            // Each triple is read as {type, days, minutes}, and every reminder is tied to the new
            // record's guid.
            list.add(reminder(record.guid, r[0], r[1], r[2]));
        }
        // The fragment needs a host activity, so a bare FragmentActivity is built just for the
        // save.
        FragmentActivity editor = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        EventTaskFragment.getInstance(editor).saveEvent(record, new NotificationsData(list));
        // Polls for up to 100 × 50 ms, that is 5 seconds, until a first alarm appears, because the
        // alarms can show up only after saveEvent has returned.
        for (int i = 0; i < 100 && shadowOf(alarmManager).getScheduledAlarms().isEmpty(); i++) {
            Thread.sleep(50);
        }
        // After the first alarm appears, another 100 ms lets the same save set its remaining
        // alarms.
        Thread.sleep(100);
        return record;
    }

    /** "Exam" two hours ahead with reminders at the time, 30 minutes and 1 day before. */
    private CountdownRecord saveExam() throws InterruptedException {
        Calendar at = Calendar.getInstance();
        at.add(Calendar.HOUR_OF_DAY, 2);
        // The extra minute keeps the event beyond the two-hour mark while the test runs, which the
        // "In 2 hours" text checked later relies on.
        at.add(Calendar.MINUTE, 1);
        // Repeating value 1, with reminders at the event time, 30 minutes before it and 1 day
        // before it.
        return save("Exam", at, 1, new int[]{0, 0, 0}, new int[]{1, 0, 30}, new int[]{2, 1, 0});
    }

    private TreeSet<Long> alarmTimes() {
        // A TreeSet drops duplicate trigger times and sorts them, so first() is the earliest alarm
        // and two sets compare equal regardless of scheduling order.
        TreeSet<Long> times = new TreeSet<>();
        for (ScheduledAlarm alarm : shadowOf(alarmManager).getScheduledAlarms()) {
            times.add(alarm.getTriggerAtMs());
        }
        return times;
    }

    private static Notification onlyNotification(Context context) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification must be posted, so a duplicate or a missing one fails here.
        assertEquals(1, shadowOf(nm).size());
        return shadowOf(nm).getAllNotifications().get(0);
    }

    @Test
    public void savingACountdownSetsItsReminderAlarms() throws Exception {
        CountdownRecord exam = saveExam();
        long event = exam.getNextOccurrence().getTimeInMillis();

        // the day-before reminder has passed already and gets no alarm
        TreeSet<Long> expected = new TreeSet<>();
        expected.add(event);
        // For an event at time T, only T and T − 30 minutes are expected; T − 1 day already lies
        // in the past.
        expected.add(event - 30 * MINUTE);
        assertEquals(expected, alarmTimes());
    }

    @Test
    public void weeklyReminderDueThisMinuteIsSetForNextWeek() throws Exception {
        // Repeating value 2 with the current minute as the event time: the occurrence due this
        // minute is expected to be set for the same minute seven days later.
        CountdownRecord meeting = save("Meeting", Calendar.getInstance(), 2, new int[]{0, 0, 0});
        // The expected time is rebuilt from the record's minute-precision fields, so the seconds
        // in Calendar.getInstance() do not enter the comparison.
        Calendar nextWeek = new GregorianCalendar(meeting.year, meeting.month, meeting.day,
                meeting.hour, meeting.minute);
        nextWeek.add(Calendar.DATE, 7);
        assertEquals(nextWeek.getTimeInMillis(), (long) alarmTimes().first());
    }

    @Test
    public void alarmBroadcastShowsTheReminderWhichOpensTheMainScreen() throws Exception {
        saveExam();
        ScheduledAlarm alarm = shadowOf(alarmManager).getNextScheduledAlarm();
        // Rebroadcasting the intent saved in the alarm's PendingIntent simulates the alarm firing
        // without advancing the clock.
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        context.sendBroadcast(fired);
        shadowOf(Looper.getMainLooper()).idle();

        Notification n = onlyNotification(context);
        assertEquals("Exam", shadowOf(n).getContentTitle().toString());
        assertEquals("In 2 hours", shadowOf(n).getContentText().toString());

        // a tap opens the main screen through CountDwnNotification
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        // The notification's tap target must finish in onCreate and start CountdownWidget in its
        // place.
        CountDwnNotification proxy = Robolectric.buildActivity(CountDwnNotification.class, tap).setup().get();
        assertTrue(proxy.isFinishing());
        assertEquals(CountdownWidget.class.getName(),
                shadowOf(proxy).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void widgetDayAlarmTellsOnceThatTodayIsTheDay() {
        Calendar later = Calendar.getInstance();
        later.add(Calendar.MINUTE, 30);
        CountDownData party = new CountDownData();
        party.label = "Party";
        party.notificationOption = 1;
        party.year = later.get(Calendar.YEAR);
        party.month = later.get(Calendar.MONTH);
        party.day = later.get(Calendar.DAY_OF_MONTH);
        party.hour = later.get(Calendar.HOUR_OF_DAY);
        party.minute = later.get(Calendar.MINUTE);
        // Widget 7 is stored with notificationOption 1 and an event 30 minutes ahead, then read
        // back and passed to scheduleAlarm, which must report true.
        WidgetDataManager.save(context, 7, party);

        assertTrue(NotificationMng.scheduleAlarm(context, 7, WidgetDataManager.getCountDownData(context, 7)));
        Intent fired = shadowOf(shadowOf(alarmManager).getNextScheduledAlarm().operation).getSavedIntent();
        context.sendBroadcast(fired);
        // The same alarm intent is delivered twice, yet only one notification may result, so the
        // day message is shown once.
        context.sendBroadcast(fired);
        shadowOf(Looper.getMainLooper()).idle();

        Notification n = onlyNotification(context);
        assertEquals("Today is the day: Party", shadowOf(n).getContentText().toString());
        assertEquals(CountDwnNotification.class.getName(),
                shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void bootSetsEveryReminderAgainOncePerBoot() throws Exception {
        saveExam();
        TreeSet<Long> times = alarmTimes();
        // The alarms are cancelled so that the boot broadcast alone must recreate the same trigger
        // times.
        cancelAlarms();
        // the device has been up for a minute when the boot broadcast comes
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1));

        // ACTION_BOOT_COMPLETED must set every saved reminder again, with times equal to those set
        // at save time.
        context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(times, alarmTimes());

        // a second boot reschedule in the same boot (the first widget placed) is skipped
        cancelAlarms();
        // A second reschedule within the same boot must do nothing, so no alarms come back after
        // the cancel.
        NotificationService.bootReschedule(context);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(alarmTimes().isEmpty());
    }

    private void cancelAlarms() {
        for (ScheduledAlarm alarm : shadowOf(alarmManager).getScheduledAlarms()) {
            // Cancelling by each alarm's PendingIntent removes it from the shadow's scheduled
            // list.
            alarmManager.cancel(alarm.operation);
        }
    }

    @Test
    public void pushMessageIsShownAsNotification() {
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE");
        push.putExtra("msgid", "m1");
        push.putExtra("content", "New stickers are here");
        // The intent carries the c2dm RECEIVE action with msgid and content extras; handleIntent
        // runs the service's handling synchronously, so the notification exists when the next line
        // checks it.
        Robolectric.buildIntentService(GCMIntentService.class, push).create().handleIntent();

        Notification n = onlyNotification(context);
        assertEquals("New stickers are here", shadowOf(n).getContentText().toString());
        assertNotNull(n.contentIntent);
    }
}
