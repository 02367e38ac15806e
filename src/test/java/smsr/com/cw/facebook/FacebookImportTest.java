package smsr.com.cw.facebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.login.widget.ProfilePictureView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import smsr.com.cw.R;
import smsr.com.cw.db.CountdownRecord;

import static org.robolectric.Shadows.shadowOf;

/**
 * Issue 12: the Facebook import, behind sign-in (a current access token set here).
 */
@RunWith(RobolectricTestRunner.class)
public class FacebookImportTest {

    @Before
    public void signIn() {
        // Sign-in and the SDK's own background calls cannot reach Facebook here: they are dropped.
        FacebookSdk.setExecutor(command -> { });
        FacebookSdk.sdkInitialize(RuntimeEnvironment.getApplication());
        AccessToken.setCurrentAccessToken(new AccessToken("token", FacebookSdk.getApplicationId(), "10",
                Arrays.asList(FacebookData.READ_PERMISSIONS), null, null, null,
                new Date(System.currentTimeMillis() + 3600000L), null, null));
    }

    @After
    public void signOut() {
        AccessToken.setCurrentAccessToken(null);
    }

    @Test
    public void logoutClearsTheProfilePicture() {
        ActivityController<FacebookLoginFragmentActivity> controller =
                Robolectric.buildActivity(FacebookLoginFragmentActivity.class).setup();
        ProfilePictureView picture = controller.get().findViewById(R.id.friendProfilePicture);
        assertEquals("10", picture.getProfileId());

        AccessToken.setCurrentAccessToken(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", picture.getProfileId());
        controller.pause().stop().destroy();
    }

    @Test
    public void aMalformedDateFallsBack() {
        FacebookEvent event = new FacebookEvent("7", "10", "Party", "next friday evening", "", 1);
        assertEquals("next friday evening", event.getFormattedDate());
        CountdownRecord record = event.toCountdownRecord();
        Calendar today = Calendar.getInstance();
        assertEquals(today.get(Calendar.YEAR), record.year);
        assertEquals(today.get(Calendar.DAY_OF_YEAR), recordDay(record).get(Calendar.DAY_OF_YEAR));
        assertEquals("FB-EVENT-7", record.guid);

        FacebookEvent offset = new FacebookEvent("8", "10", "Gig", "2027-05-01T19:30:00+0000", "", 1);
        assertFalse(offset.getFormattedDate().equals("2027-05-01T19:30:00+0000"));
    }

    private static Calendar recordDay(CountdownRecord record) {
        Calendar c = Calendar.getInstance();
        c.set(record.year, record.month, record.day);
        return c;
    }
}
