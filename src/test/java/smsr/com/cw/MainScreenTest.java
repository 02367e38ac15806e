package smsr.com.cw;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import util.BackupTimeProvider;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SignedApp.class, instrumentedPackages = SignedApp.GATE)
public class MainScreenTest {

    @Test
    public void opens() {
        BackupTimeProvider.setWelcomeCompleted();
        CountdownWidget activity = Robolectric.buildActivity(CountdownWidget.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Countdowns", activity.getTitle().toString());
    }
}
