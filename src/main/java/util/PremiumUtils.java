package util;

import android.content.Context;

import smsr.com.cw.payments.BillingManager;

/** Ad rules that follow the premium state. */
public final class PremiumUtils {
    /** The main screen requests its interstitial only while this is false. */
    public static boolean adsEnabled = false;

    private PremiumUtils() {
    }

    /** Whether the banner may be loaded: only for users that have not bought premium. */
    public static boolean isEligible(Context context) {
        return !BillingManager.getInstance().isAdFree();
    }
}
