/*
 * Sends the "cfgAdQWCB" broadcast twice and checks that each one flips the "ad_cfg_qwcb" flag in
 * "ad_module_prefs". The flag starts unset, is set to true by the first broadcast and to false by
 * the second. The receiver reports each new value in a toast, so the test waits for that toast
 * before reading the preferences.
 */
package com.calldorado.base.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CDFQWCBReceiverTest {

    @Test
    public void eachBroadcastTurnsTheAdLoggingTheOtherWay() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = app.getSharedPreferences("ad_module_prefs", Context.MODE_PRIVATE);
        assertFalse(prefs.getBoolean("ad_cfg_qwcb", false));

        sendAndAwaitToast(app, "isCfgAdQWCB=true");
        assertEquals(true, prefs.getBoolean("ad_cfg_qwcb", false));

        sendAndAwaitToast(app, "isCfgAdQWCB=false");
        // The default here is true, so the check passes only if false was actually stored, not
        // merely because the key is missing.
        assertEquals(false, prefs.getBoolean("ad_cfg_qwcb", true));
    }

    // the receiver works on a background coroutine, then shows its toast on the main thread
    private static void sendAndAwaitToast(Application app, String toast) throws InterruptedException {
        // Clearing the toasts keeps the previous call's toast from ending the wait below early.
        ShadowToast.reset();
        // setPackage limits the broadcast to receivers in the app's own package.
        app.sendBroadcast(new Intent("cfgAdQWCB").setPackage(app.getPackageName()));
        // Waits at most 100 rounds of 50 ms, about 5 seconds. Each round idles the main looper,
        // where the toast is shown.
        for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // If no toast arrived within the wait, this text check fails.
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }
}
