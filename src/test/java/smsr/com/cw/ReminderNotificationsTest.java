package smsr.com.cw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReminderNotificationsTest {

    private static Notification onlyNotification(Context context) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).size());
        return shadowOf(nm).getAllNotifications().get(0);
    }

    @Test
    public void pushMessageIsShownAsNotification() {
        Context context = RuntimeEnvironment.getApplication();
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE");
        push.putExtra("msgid", "m1");
        push.putExtra("content", "New stickers are here");
        Robolectric.buildIntentService(GCMIntentService.class, push).create().handleIntent();

        Notification n = onlyNotification(context);
        assertEquals("New stickers are here", shadowOf(n).getContentText().toString());
        assertNotNull(n.contentIntent);
    }
}
