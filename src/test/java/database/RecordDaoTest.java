/*
 * Saves a countdown with its reminders through RecordDao and compares what is read back as parcel
 * bytes, so every field each object writes is covered. It then edits the title, drops one reminder
 * and saves again. The store must then hold one record with the new title and one reminder.
 */
package database;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import smsr.com.cw.db.CountdownRecord;
import smsr.com.cw.db.NotificationRecord;
import smsr.com.cw.db.NotificationsData;

@RunWith(RobolectricTestRunner.class)
public class RecordDaoTest {

    /**
     * Writes the object to a Parcel and takes its bytes, so two objects compare on everything
     * writeToParcel writes. The parcel is recycled after use.
     */
    static byte[] bytes(Parcelable p) {
        Parcel parcel = Parcel.obtain();
        p.writeToParcel(parcel, 0);
        byte[] b = parcel.marshall();
        parcel.recycle();
        return b;
    }

    @Test
    public void recordSavedWithRemindersReadsBackEqual() {
        RecordDao dao = new RecordDao(RuntimeEnvironment.getApplication());
        CountdownRecord r = new CountdownRecord();
        r.title = "Holiday";
        r.description = "Pack the bags";
        r.setDate(2031, 6, 14);
        r.hour = 18;
        r.minute = 45;
        r.repeating = 8;
        r.notify = true;

        NotificationsData reminders = new NotificationsData(new ArrayList<NotificationRecord>());
        NotificationRecord dayBefore = new NotificationRecord(r.guid);
        dayBefore.type = 2;
        dayBefore.days = 1;
        NotificationRecord atEvent = new NotificationRecord(r.guid);
        atEvent.type = 0;
        atEvent.sound = false;
        reminders.add(dayBefore);
        reminders.add(atEvent);
        // This reminder keeps only its guid. Three reminders go in and the size check below
        // expects two stored.
        reminders.add(new NotificationRecord(r.guid)); // a placeholder is not stored
        dao.save(r, reminders);

        assertArrayEquals(bytes(r), bytes(dao.getRecord(r.guid)));
        ArrayList<NotificationRecord> stored = dao.getNotifications(r.guid);
        assertEquals(2, stored.size());
        // The stored reminders come back in the order they were added.
        assertArrayEquals(bytes(dayBefore), bytes(stored.get(0)));
        assertArrayEquals(bytes(atEvent), bytes(stored.get(1)));

        // an edit writes over the same record and deletes the removed reminder
        r.title = "Summer holiday";
        // The edit starts from the reminders read back, so the one removed is the stored instance.
        reminders = new NotificationsData(stored);
        reminders.remove(stored.get(1));
        dao.save(r, reminders);
        assertEquals("Summer holiday", dao.getRecord(r.guid).title);
        // One record, not two, shows the second save wrote over the first instead of inserting a
        // copy.
        assertEquals(1, dao.getRecords(0).size());
        assertEquals(1, dao.getNotifications(r.guid).size());
    }
}
