/*
 * Checks record rules that need no screen: CountdownRecord.getNextOccurrenceAfter for each repeat
 * code, dates copied from CountDownData, NotificationsData's placeholder and duplicate handling,
 * and RecordCount's validity and Parcel round trip. record builds events at 10:00, and at gives
 * start times 30 minutes 15 seconds past an hour. A start at hour 9 on an event day therefore
 * falls before the event, and one at hour 11 falls after it.
 */
package smsr.com.cw.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;

import smsr.com.cw.util.CountDownData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecordRulesTest {

    private static CountdownRecord record(int repeating, int year, int month, int day) {
        CountdownRecord r = new CountdownRecord();
        // setDate is used instead of setting the fields one by one, so derived values such as
        // dayOfWeek and dateValue are filled in too.
        r.setDate(year, month, day);
        r.hour = 10;
        r.minute = 0;
        r.repeating = repeating;
        return r;
    }

    private static void assertNext(CountdownRecord r, Calendar start, int year, int month, int day) {
        // Only year, month, day, hour and minute of the returned Calendar are compared.
        Calendar next = r.getNextOccurrenceAfter(start);
        assertEquals(Arrays.asList(year, month, day, 10, 0), Arrays.asList(next.get(Calendar.YEAR),
                next.get(Calendar.MONTH), next.get(Calendar.DAY_OF_MONTH), next.get(Calendar.HOUR_OF_DAY),
                next.get(Calendar.MINUTE)));
    }

    private static Calendar at(int year, int month, int day, int hour) {
        // Months are zero-based as in Calendar, so month 0 is January.
        return new GregorianCalendar(year, month, day, hour, 30, 15);
    }

    @Test
    public void nextOccurrenceFollowsEachRepeatCode() {
        // once: the stored date even when it has passed
        assertNext(record(1, 2020, 4, 5), at(2024, 0, 10, 12), 2020, 4, 5);
        // an occurrence still ahead is kept whatever the code
        assertNext(record(2, 2030, 0, 7), at(2024, 0, 10, 12), 2030, 0, 7);
        // weekly from Monday 1 Jan 2024
        assertNext(record(2, 2024, 0, 1), at(2024, 0, 10, 12), 2024, 0, 15);
        // A 09:30 start on the event day falls before 10:00, so that day is returned. An 11:30
        // start moves to the next week.
        assertNext(record(2, 2024, 0, 1), at(2024, 0, 8, 9), 2024, 0, 8);
        assertNext(record(2, 2024, 0, 1), at(2024, 0, 8, 11), 2024, 0, 15);
        // every two weeks
        assertNext(record(16, 2024, 0, 1), at(2024, 0, 10, 12), 2024, 0, 15);
        // Every two weeks from day 1 gives days 1, 15 and 29. A start on day 17, or after 10:00 on
        // day 15, therefore goes to 29.
        assertNext(record(16, 2024, 0, 1), at(2024, 0, 17, 12), 2024, 0, 29);
        assertNext(record(16, 2024, 0, 1), at(2024, 0, 15, 11), 2024, 0, 29);
        // monthly, a 31st falls back to the month's last day
        assertNext(record(4, 2024, 0, 31), at(2024, 3, 10, 12), 2024, 3, 30);
        assertNext(record(4, 2024, 0, 31), at(2024, 1, 15, 12), 2024, 1, 29);
        // Day 20 has passed by the 25th, so the next month's 20th follows.
        assertNext(record(4, 2024, 0, 20), at(2024, 1, 25, 12), 2024, 2, 20);
        // yearly, 29 February falls back to the 28th in other years
        assertNext(record(8, 2020, 1, 29), at(2022, 0, 10, 12), 2022, 1, 28);
        // A start in month 2 of 2023 is past that year's date. The next year, 2024, is a leap
        // year, so the 29th comes back.
        assertNext(record(8, 2020, 1, 29), at(2023, 2, 1, 12), 2024, 1, 29);
    }

    @Test
    public void aDateCopiedFromTheWidgetDataIsTheOneSortedAndShown() {
        CountdownRecord r = record(1, 2024, 0, 1);
        CountDownData cd = new CountDownData();
        cd.year = 2025;
        cd.month = 5;
        cd.day = 20;
        // copyFrom has to recompute dayOfWeek and dateValue, matching a record built directly for
        // the same date.
        r.copyFrom(cd, 0);
        CountdownRecord same = record(1, 2025, 5, 20);
        assertEquals(Arrays.asList(same.dayOfWeek, same.dateValue), Arrays.asList(r.dayOfWeek, r.dateValue));
    }

    private static NotificationRecord reminder(int type, int days, int hours, int minutes) {
        NotificationRecord n = new NotificationRecord("countdown");
        n.type = type;
        n.days = days;
        n.hours = hours;
        n.minutes = minutes;
        return n;
    }

    @Test
    public void notificationsKeepOnePlaceholderFirstAndDropDuplicates() {
        NotificationsData data = new NotificationsData(new ArrayList<NotificationRecord>());
        NotificationRecord atEvent = reminder(0, 0, 0, 0);
        NotificationRecord twoHours = reminder(1, 0, 2, 30);
        // atEventAgain has the same fields as atEvent, which makes it the duplicate that
        // removeDuplicates drops.
        NotificationRecord atEventAgain = reminder(0, 0, 0, 0);
        NotificationRecord oneDay = reminder(2, 1, 0, 0);
        data.add(atEvent);
        data.add(twoHours);
        assertFalse(data.firstIsPlaceholder());
        NotificationRecord placeholder = new NotificationRecord("countdown");
        data.add(placeholder);
        // A record built with only the countdown id counts as a placeholder. Though added third,
        // it is reported first.
        assertTrue(data.firstIsPlaceholder());
        assertSame(placeholder, data.removeFirstPlaceholder());
        // With no placeholder left, removal returns null.
        assertNull(data.removeFirstPlaceholder());

        data.add(atEventAgain);
        data.add(oneDay);
        // Duplicates are dropped keeping the first copy in place, and the dropped one is moved to
        // getRemoved.
        data.removeDuplicates();
        assertEquals(Arrays.asList(atEvent, twoHours, oneDay), data.getItems());
        assertEquals(Arrays.asList(atEventAgain), data.getRemoved());
        // ten hours before is another reminder than one day before
        NotificationsData dayAndHours = new NotificationsData(new ArrayList<NotificationRecord>());
        dayAndHours.add(reminder(2, 1, 0, 0));
        dayAndHours.add(reminder(1, 0, 10, 0));
        dayAndHours.removeDuplicates();
        assertEquals(2, dayAndHours.getItems().size());

        data.remove(twoHours);
        assertEquals(Arrays.asList(atEvent, oneDay), data.getItems());
        // remove appends to getRemoved after the earlier removals.
        assertEquals(Arrays.asList(atEventAgain, twoHours), data.getRemoved());
    }

    @Test
    public void recordCountIsValidOnlyOnceAllCountsAreSet() {
        RecordCount count = new RecordCount();
        // A new count, and a copy of it, stay invalid until set supplies all three counts.
        assertFalse(count.isValid());
        RecordCount copy = new RecordCount();
        copy.copyFrom(count);
        assertFalse(copy.isValid());

        count.set(3, 1, 0);
        assertTrue(count.isValid());
        Parcel p = Parcel.obtain();
        count.writeToParcel(p, 0);
        // The position must be rewound to 0 before reading back what was just written.
        p.setDataPosition(0);
        RecordCount back = RecordCount.CREATOR.createFromParcel(p);
        assertTrue(back.isValid());
        // The counts come back in the order active, expired, repeating.
        assertEquals(Arrays.asList(3, 1, 0), Arrays.asList(back.getActive(), back.getExpired(), back.getRepeating()));
    }
}
