/*
 * Checks that every ad rule and the startup consent prompt follow the premium flag, and that the
 * consent prompt counts as handled once it has been shown.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import prompts.StartupDialogs;
import smsr.com.cw.payments.PremiumForTests;

@RunWith(RobolectricTestRunner.class)
public class AdRulesTest {

    /**
     * Runs after each test and sets premium back to false. The second test's first assertion
     * expects a non-premium state.
     */
    @After
    public void unpaid() {
        PremiumForTests.setPremium(false);
    }

    @Test
    public void adsAndTheConsentPromptAreOffForPremiumOnly() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Non-premium runs first, then premium. The three ad checks must be true exactly when not
        // premium; needsReload and isHandled must be true exactly when premium.
        for (boolean premium : new boolean[]{false, true}) {
            PremiumForTests.setPremium(premium);
            assertEquals(!premium, AdPreferences.shouldShowAds(activity));
            assertEquals(!premium, PromptRules.shouldShowExitAd(activity));
            assertEquals(!premium, InterstitialHelper.getInstance().isEnabled());
            assertEquals(premium, PromptRules.needsReload(activity));          // automatic backup
            assertEquals(premium, StartupDialogs.isHandled(activity));
        }
    }

    @Test
    public void theStartupConsentIsHandledOnceGathered() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertFalse(StartupDialogs.isHandled(activity));
        StartupDialogs.show(activity);
        // Runs the main looper's pending tasks so the prompt's posted work completes before it is
        // checked.
        ShadowLooper.idleMainLooper();
        assertTrue(StartupDialogs.isHandled(activity));
    }
}
