package ads;

import android.app.Activity;
import android.content.Context;

import onboarding.OnboardingManager;

/**
 * The main screen's rules for what follows a user's action. The exit dialog (with its ad) and the
 * dates-tab interstitial are for users who see ads. A change that the automatic backup should
 * carry (a returned import, a new backup setup, a theme, an edit, a purchase) asks for a sync only
 * for premium users, whose premium includes the automatic backup.
 */
public final class PromptRules {

    private PromptRules() {
    }

    public static boolean shouldShowExitAd(Activity activity) {
        return AdPreferences.shouldShowAds(activity);
    }

    public static boolean shouldShowTabAd(Activity activity) {
        return AdPreferences.shouldShowAds(activity) && InterstitialHelper.getInstance().isEnabled();
    }

    /** After an import that returned no list. */
    public static boolean needsSync(Context context) {
        return autoBackup();
    }

    /** After the backup setup screen. */
    public static boolean needsRefresh(Context context) {
        return autoBackup();
    }

    /** After the theme selector. */
    public static boolean needsRecreate(Context context) {
        return autoBackup();
    }

    /** After the event editor. */
    public static boolean needsReload(Context context) {
        return autoBackup();
    }

    /** After the premium purchase screen. */
    public static boolean needsPremiumRefresh(Context context) {
        return autoBackup();
    }

    private static boolean autoBackup() {
        return OnboardingManager.getInstance().isPremium();
    }
}
