/*
 * Walks the permissions screen through three steps: a refused phone-state request, a granted one
 * that opens the overlay settings, and a return from those settings once overlays are allowed.
 * Only after the last step must it finish with OK, send exactly one local broadcast of
 * permissionsGrantedAction and start CountdownWidget.
 */
package smsr.com.cw.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.provider.Settings;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;

import smsr.com.cw.CountdownWidget;
import smsr.com.cw.R;

@RunWith(RobolectricTestRunner.class)
public class PermissionsActivityTest {

    @Test
    public void returnsOkAndBroadcastsOnceThePhoneStateAndOverlayAreGranted() {
        ShadowSettings.setCanDrawOverlays(false);
        PermissionsActivity activity = Robolectric.buildActivity(PermissionsActivity.class).setup().get();
        // A one-element array lets the anonymous receiver change the count from inside.
        final int[] broadcasts = {0};
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts[0]++;
            }
        }, new IntentFilter(PermissionsActivity.permissionsGrantedAction));

        activity.findViewById(R.id.ok_button).performClick();
        WelcomeActivityTest.answerPermissionRequest(activity, false);
        // After a refusal the screen stays open and sets no OK result.
        assertFalse(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());

        activity.findViewById(R.id.ok_button).performClick();
        WelcomeActivityTest.answerPermissionRequest(activity, true);
        Intent overlaySettings = shadowOf(activity).getNextStartedActivity();
        // Other activities may be started first, so started intents are skipped until the overlay
        // settings one appears.
        while (!Settings.ACTION_MANAGE_OVERLAY_PERMISSION.equals(overlaySettings.getAction())) {
            overlaySettings = shadowOf(activity).getNextStartedActivity();
        }
        assertFalse(activity.isFinishing());

        ShadowSettings.setCanDrawOverlays(true);
        // The settings screen answers CANCELED, yet OK is expected: the activity goes by the
        // overlay setting, switched on just before, not by this result code.
        shadowOf(activity).receiveResult(overlaySettings, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(1, broadcasts[0]);
        assertEquals(CountdownWidget.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
