/*
 * Runs a first start of CountdownWidget, which hands over to WelcomeActivity, and then pages
 * through the welcome pager. A refused phone-state request keeps page 1 and shows a permissions
 * dialog, a granted one moves on, and the last page's button finishes. Finishing marks the welcome
 * as done, so a second start of CountdownWidget stays open and does not start the welcome again.
 * answerPermissionRequest, also used by the permissions screen test, plays the system's side of a
 * permission request.
 */
package smsr.com.cw.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.Button;

import androidx.viewpager2.widget.ViewPager2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;

import helpers.AppSetupHelper;
import smsr.com.cw.CountdownWidget;
import smsr.com.cw.R;
import smsr.com.cw.SignedApp;
import util.BackupTimeProvider;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SignedApp.class, instrumentedPackages = SignedApp.GATE)
public class WelcomeActivityTest {

    /** Answers the last permission request the way the system would, granting or refusing it. */
    static void answerPermissionRequest(Activity activity, boolean grant) {
        // Only the last request is answered, and its first permission must be READ_PHONE_STATE.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_PHONE_STATE, request.requestedPermissions[0]);
        if (grant) {
            // Granting on the application as well makes later permission checks agree with the
            // answer delivered below.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        }
        Intent answer = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS",
                        new int[] {grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        // The platform's own delivery, which also ends the pending request.
        ReflectionHelpers.callInstanceMethod(Activity.class, activity, "dispatchRequestPermissionsResult",
                ReflectionHelpers.ClassParameter.from(int.class, request.requestCode),
                ReflectionHelpers.ClassParameter.from(Intent.class, answer));
        // Drains the main looper so the activity's reaction to the answer has run before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aFirstStartGoesThroughEveryPageAndASecondStartStraightToTheMainScreen() {
        ShadowSettings.setCanDrawOverlays(true);
        // The system goes no further than onCreate with an activity that finished in it.
        CountdownWidget firstStart = Robolectric.buildActivity(CountdownWidget.class).create().get();
        Intent intent = shadowOf(firstStart).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(firstStart.isFinishing());

        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class, intent).setup().get();
        ViewPager2 pager = activity.findViewById(R.id.pager);
        Button next = activity.findViewById(R.id.ok_button);
        int pages = pager.getAdapter().getItemCount();

        next.performClick();
        assertEquals(1, pager.getCurrentItem());

        next.performClick();
        answerPermissionRequest(activity, false);
        assertEquals(1, pager.getCurrentItem());
        // f1 is the tag ViewPager2's FragmentStateAdapter gives the fragment for item 1, so the
        // dialog is looked up among that page's child fragments.
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("f1").getChildFragmentManager()
                .findFragmentByTag("permissions_dialog"));

        next.performClick();
        answerPermissionRequest(activity, true);
        assertEquals(2, pager.getCurrentItem());

        // Pages 3 up to the last each advance by one; the count comes from the adapter, so added
        // pages are covered too.
        for (int page = 3; page < pages; page++) {
            next.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(page, pager.getCurrentItem());
        }
        assertEquals(activity.getString(R.string.finish), next.getText().toString());
        // Reaching the last page does not yet record completion; only the finish click does.
        assertFalse(BackupTimeProvider.isWelcomeCompleted());

        // Clearing earlier starts means the next started intent is the one from the finish click.
        shadowOf(activity).clearNextStartedActivities();
        next.performClick();
        assertTrue(BackupTimeProvider.isWelcomeCompleted());
        assertFalse(AppSetupHelper.needsSetup(activity));
        assertEquals(CountdownWidget.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        CountdownWidget secondStart = Robolectric.buildActivity(CountdownWidget.class).setup().get();
        assertFalse(secondStart.isFinishing());
        Intent started = shadowOf(secondStart).getNextStartedActivity();
        // The second start may start nothing or some other screen, as long as it is not the
        // welcome.
        assertTrue(started == null || !WelcomeActivity.class.getName().equals(started.getComponent().getClassName()));
    }
}
