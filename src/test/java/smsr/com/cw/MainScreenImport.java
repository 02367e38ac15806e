package smsr.com.cw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import database.RecordDao;
import smsr.com.cw.db.CountdownRecord;
import util.BackupTimeProvider;

/**
 * Test code: the main screen's import path around the import screens. A test class using it runs
 * with {@code @Config(shadows = SignedApp.class, instrumentedPackages = SignedApp.GATE)}.
 */
public final class MainScreenImport {

    private MainScreenImport() {
    }

    /** Loaders and saving work on their own threads: run the main looper until the condition holds. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    public static CountdownWidget mainScreen() {
        BackupTimeProvider.setWelcomeCompleted();
        CountdownWidget main = Robolectric.buildActivity(CountdownWidget.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Taps the drawer entry; the import screen is started for request 1007, with this intent. */
    public static Intent openFromDrawer(CountdownWidget main, int entry) {
        main.findViewById(entry).performClick();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(1007, started.requestCode);
        return started.intent;
    }

    /** The countdowns the import screen returned, after it finished. */
    public static ArrayList<CountdownRecord> result(Activity importScreen) {
        assertTrue(importScreen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(importScreen).getResultCode());
        return shadowOf(importScreen).getResultIntent().getParcelableArrayListExtra("events_list_key");
    }

    /**
     * Hands the import screen's result to the main screen (request 1007) and returns the countdowns
     * it saved, read back from the database.
     */
    public static List<CountdownRecord> saved(CountdownWidget main, Activity importScreen) throws InterruptedException {
        ArrayList<CountdownRecord> records = result(importScreen);
        main.onActivityResult(1007, Activity.RESULT_OK, shadowOf(importScreen).getResultIntent());
        RecordDao dao = new RecordDao(main);
        List<CountdownRecord> saved = new ArrayList<>();
        await(() -> {
            saved.clear();
            for (CountdownRecord record : records) {
                if (dao.getRecord(record.guid) != null) {
                    saved.add(dao.getRecord(record.guid));
                }
            }
            return saved.size() == records.size();
        });
        return saved;
    }
}
