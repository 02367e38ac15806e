/*
 * Opens the widget configuration screen with the billing fake from FakePlayBilling and moves the
 * themes pager onto a premium theme. Saving must then be blocked, and the visible Unlock button
 * must start one purchase flow without closing the screen. A purchase reported later through the
 * fake's listener must re-enable saving and hide every Unlock button.
 */
package smsr.com.cw.payments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.android.billingclient.api.Purchase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

import smsr.com.cw.MyWidgetConfig;
import smsr.com.cw.MyWidgetConfigTest;
import smsr.com.cw.R;
import smsr.com.cw.theme.ThemeManager;
import smsr.com.cw.theme.ThemeSize;

/** A premium widget theme on the configuration screen stays locked until premium is bought. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h720dp")
public class ThemeUnlockTest {
    /**
     * Replaced before each test; the test reads its launched count and the purchases listener it
     * holds.
     */
    private FakePlayBilling play;

    @Before
    public void fakePlay() throws Exception {
        play = FakePlayBilling.install();
    }

    @After
    public void forgetBilling() {
        // BillingManager.instance is static, so without this reset a billing object from one test
        // would carry into the next one in the same process.
        BillingManager.instance = null;
    }

    /** The page's Unlock button, where the page shows it. */
    private static View shownUnlock(ViewPager themes) {
        // Scans every child page of the pager, not only the current one, and returns the first
        // visible button; null means no page shows one, which the final assertion relies on.
        for (int i = 0; i < themes.getChildCount(); i++) {
            View unlock = themes.getChildAt(i).findViewById(R.id.config_theme_unlock);
            if (unlock.getVisibility() == View.VISIBLE) {
                return unlock;
            }
        }
        return null;
    }

    @Test
    public void aPremiumThemeLeadsAnUnpaidUserToThePurchase() throws Exception {
        MyWidgetConfig config = MyWidgetConfigTest.openForNewWidget(RuntimeEnvironment.getApplication());
        ViewPager themes = config.findViewById(R.id.Z2);
        View save = config.findViewById(R.id.u1);
        // Saving starts enabled, giving a baseline that the premium page must change.
        assertTrue(save.isEnabled());

        // the colour theme (premium), between two free ones
        themes.setCurrentItem(ThemeManager.getThemeIndex(ThemeSize.NORMAL, 27));
        // Drains the main looper so any work posted by the page change has run before the save
        // state is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(save.isEnabled());
        shownUnlock(themes).performClick();
        // One purchase flow is launched while the activity stays open with no OK result: buying is
        // offered, not forced.
        assertEquals(1, play.launched);
        assertFalse(config.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(config).getResultCode());

        // bought: the theme opens
        play.listener.onPurchasesUpdated(FakePlayBilling.OK,
                Collections.singletonList(FakePlayBilling.purchase(true, Purchase.PurchaseState.PURCHASED)));
        // Drains work posted by the purchase update before the screen is checked again.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(save.isEnabled());
        assertEquals(null, shownUnlock(themes));
    }
}
