package smsr.com.cw;

import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/**
 * Test code only: stands for a build signed with the maker's key, by replacing the one static
 * signature check of the main screen. A test that starts CountdownWidget uses
 * {@code @Config(shadows = SignedApp.class, instrumentedPackages = SignedApp.GATE)}; it is the
 * activity's shadow, so shadowOf(activity) still works.
 */
@Implements(CountdownWidget.class)
public class SignedApp extends ShadowActivity {
    /** Robolectric instruments the main screen's class (and its inner classes) for the shadow. */
    public static final String GATE = "smsr.com.cw.CountdownWidget";

    @Implementation
    protected static void verifyAppSignature(Context context) {
    }
}
