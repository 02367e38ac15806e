/*
 * Tests the premium purchase screen and the app's premium state against FakePlayBilling, installed
 * before each test as the client BillingManager creates. Purchases arrive through the listener
 * FakePlayBilling captured or through its owned list, and assertPremium checks that ads, banner
 * eligibility, premium themes and automatic backup all agree on one state. forgetBilling drops the
 * singleton after each test so the next one starts from a new manager.
 */
package smsr.com.cw.payments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.android.billingclient.api.Purchase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import cloud.BackupPrefs;
import onboarding.OnboardingManager;
import smsr.com.cw.backup.BackupSetupActivity;
import smsr.com.cw.R;
import util.PremiumUtils;

@RunWith(RobolectricTestRunner.class)
public class BuyPremiumActivityTest {
    private FakePlayBilling play;

    @Before
    public void fakePlay() throws Exception {
        play = FakePlayBilling.install();
    }

    @After
    public void forgetBilling() {
        BillingManager.instance = null;
    }

    /**
     * The selected_key extra is added only when a key is given, so open(null) shows the screen's
     * default state.
     */
    private static BuyPremiumActivity open(String selectedKey) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BuyPremiumActivity.class);
        if (selectedKey != null) {
            intent.putExtra("selected_key", selectedKey);
        }
        return Robolectric.buildActivity(BuyPremiumActivity.class, intent).setup().get();
    }

    private static void assertPremium(boolean premium) {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(premium, OnboardingManager.getInstance().isAdFree());     // ads
        assertEquals(!premium, PremiumUtils.isEligible(context));              // banner
        assertEquals(premium, BillingManager.getInstance().isPremiumUser());   // premium widget themes
        assertEquals(premium, OnboardingManager.getInstance().isPremium());    // automatic backup
    }

    @Test
    public void opensWithTheSelectedItemAndLaunchesThePurchaseThroughPlay() {
        BuyPremiumActivity activity = open("premium");
        assertTrue(((CheckBox) activity.findViewById(R.id.premium_item_check)).isChecked());
        // Buying only counts a launch on the client; no purchase is delivered, so premium stays
        // off.
        activity.findViewById(R.id.premium_buy).performClick();
        assertEquals(1, play.launched);
        assertPremium(false);

        // Opened for the cloudsubscription key, the premium item is unchecked and its buy button
        // is disabled.
        BuyPremiumActivity fromBackup = open("cloudsubscription");
        assertFalse(((CheckBox) fromBackup.findViewById(R.id.premium_item_check)).isChecked());
        assertFalse(fromBackup.findViewById(R.id.premium_buy).isEnabled());
    }

    @Test
    public void anAcknowledgedPurchaseRefreshesTheScreenAndUnlocksPremium() throws Exception {
        BuyPremiumActivity activity = open(null);
        assertEquals(activity.getString(R.string.premium_offer),
                ((TextView) activity.findViewById(R.id.premium_banner_text)).getText().toString());

        // Reports an unacknowledged completed purchase as Play would; the manager must acknowledge
        // it once, and idling the looper lets the screen refresh posted to the main thread run.
        play.listener.onPurchasesUpdated(FakePlayBilling.OK,
                Collections.singletonList(FakePlayBilling.purchase(false, 0)));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, play.acknowledged);
        assertEquals(activity.getString(R.string.premium_active),
                ((TextView) activity.findViewById(R.id.premium_banner_text)).getText().toString());
        Button buy = activity.findViewById(R.id.premium_buy);
        assertFalse(buy.isEnabled());
        assertEquals(activity.getString(R.string.premium_bought), buy.getText().toString());
        assertPremium(true);

        // Premium also unlocks automatic backup: the toggle turns backup on.
        BackupSetupActivity backup = Robolectric.buildActivity(BackupSetupActivity.class).setup().get();
        backup.findViewById(R.id.toggle_backup).performClick();
        assertTrue(BackupPrefs.getInstance().isEnabled());
    }

    @Test
    public void premiumFollowsTheOwnedPurchasesPlayReports() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        play.owned.add(FakePlayBilling.purchase(false, 4));         // pending: not paid yet
        // Each init here makes the manager read play.owned again: a pending purchase does not
        // count, a completed one is acknowledged and counts, and an empty list takes premium away.
        BillingManager.getInstance().init(context, true);
        assertPremium(false);

        play.owned.set(0, FakePlayBilling.purchase(false, 0));      // bought while the app was away
        BillingManager.getInstance().init(context, true);
        assertEquals(1, play.acknowledged);
        assertPremium(true);

        play.owned.clear();                                          // refunded
        BillingManager.getInstance().init(context, true);
        assertPremium(false);
    }

    @Test
    public void withoutGooglePlayTheAppStaysUnpaid() {
        // The manager installed by fakePlay is discarded before the screen opens, so it cannot
        // reach FakePlayBilling; buying then shows the billing-unavailable toast and premium stays
        // off.
        BillingManager.instance = null;
        BuyPremiumActivity activity = open("premium");
        activity.findViewById(R.id.premium_buy).performClick();
        assertEquals(activity.getString(R.string.billing_unavailable), ShadowToast.getTextOfLatestToast());
        assertPremium(false);
    }
}
