package ads;

import android.content.Context;

import onboarding.OnboardingManager;

/** Whether ads may be shown: never to a user who has bought premium (ad-free). */
public final class AdPreferences {

    private AdPreferences() {
    }

    public static boolean shouldShowAds(Context context) {
        return !OnboardingManager.getInstance().isAdFree();
    }
}
