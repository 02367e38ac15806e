/*
 * Checks that the main screen ends the process when the package signature differs from the
 * expected one. The package is given a fixed signature, the welcome is marked done, and a
 * SecurityManager turns System.exit into an exception. Creating CountdownWidget must fail with
 * exit status 0 somewhere in the cause chain.
 */
package smsr.com.cw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.Signature;

import java.security.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import util.BackupTimeProvider;

/** The main screen of a build not signed with the maker's key exits at once (no SignedApp here). */
@RunWith(RobolectricTestRunner.class)
public class SignatureGateTest {

    @Test
    @SuppressWarnings("removal")
    public void aBuildNotSignedWithTheMakersKeyIsRefused() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature("30820122300d06092a864886f70d01010105000382010f00")};
        // Marking the welcome as completed is done first, so that creating the main screen can go
        // on to the signature check.
        BackupTimeProvider.setWelcomeCompleted();
        SecurityManager previous = System.getSecurityManager();
        // checkPermission allows everything, while checkExit throws, so the System.exit call
        // surfaces as a SecurityException carrying the exit status.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("System.exit(" + status + ")");
            }
        });
        try {
            Robolectric.buildActivity(CountdownWidget.class).create();
            fail("the main screen started");
        } catch (RuntimeException e) {
            Throwable cause = e;
            // Robolectric may wrap the exception, so the cause chain is walked until a
            // SecurityException is found or the chain ends.
            while (!(cause instanceof SecurityException) && cause.getCause() != null) {
                cause = cause.getCause();
            }
            assertEquals("System.exit(0)", cause.getMessage());
        } finally {
            // The previous SecurityManager is put back even when an assertion fails, so later
            // tests can exit normally.
            System.setSecurityManager(previous);
        }
    }
}
