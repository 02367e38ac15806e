package prompts;

import android.app.Activity;
import android.content.Context;

import ads.AdPreferences;
import smsr.com.cw.ads.ConsentHelper;

/**
 * The dialog the main screen shows at start-up until it is handled: the ad-consent form. A user
 * without ads (premium) needs none.
 */
public final class StartupDialogs {
    private static final String PREFS = "startup_dialogs";
    private static final String KEY_CONSENT_HANDLED = "consent_handled";

    private StartupDialogs() {
    }

    public static boolean isHandled(Context context) {
        return !AdPreferences.shouldShowAds(context)
                || context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_CONSENT_HANDLED, false);
    }

    public static void show(Activity activity) {
        ConsentHelper.requestConsent(activity);
    }

    public static void setHandled(Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_CONSENT_HANDLED, true).apply();
    }
}
