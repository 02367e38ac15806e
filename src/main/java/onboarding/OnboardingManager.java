package onboarding;

import android.content.Context;

import smsr.com.cw.payments.BillingManager;

/**
 * The premium state as the main, welcome and backup screens ask for it: it connects and releases
 * the billing client with them and answers from BillingManager.
 */
public final class OnboardingManager {
    private static final OnboardingManager INSTANCE = new OnboardingManager();

    private OnboardingManager() {
    }

    public static OnboardingManager getInstance() {
        return INSTANCE;
    }

    /** Connects to billing; first is true on a fresh start, when the purchases are asked for again. */
    public void init(Context context, boolean first) {
        BillingManager.getInstance().init(context, first);
    }

    public void start(Context context, boolean first) {
        init(context, first);
    }

    public boolean isAdFree() {
        return BillingManager.getInstance().isAdFree();
    }

    public boolean isPremium() {
        return BillingManager.getInstance().isPremiumUser();
    }

    public void release() {
        BillingManager.getInstance().release();
    }
}
