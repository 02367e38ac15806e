/*
 * Checks that ExitDialogActivity finishes on either button, with RESULT_OK for the ok button and
 * RESULT_CANCELED for the cancel button.
 */
package smsr.com.cw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExitDialogActivityTest {

    @Test
    public void okAnswersLeaveAndCancelAnswersStay() {
        ExitDialogActivity leave = Robolectric.buildActivity(ExitDialogActivity.class).setup().get();
        leave.findViewById(R.id.ok_button).performClick();
        assertTrue(leave.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(leave).getResultCode());

        // A fresh activity is built so that the first activity's finished state does not affect
        // the cancel case.
        ExitDialogActivity stay = Robolectric.buildActivity(ExitDialogActivity.class).setup().get();
        stay.findViewById(R.id.cancel_button).performClick();
        assertTrue(stay.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(stay).getResultCode());
    }
}
