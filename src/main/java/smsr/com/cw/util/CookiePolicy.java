package smsr.com.cw.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

/**
 * The user's answer to the ad and cookie consent, as the consent form stores it in the default
 * preferences under the IAB TCF keys: it is pending while the consent applies to the user and no
 * consent string has been stored yet.
 */
public class CookiePolicy {
    public static boolean isConsentPending(Context context) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getInt("IABTCF_gdprApplies", 0) == 1
                && TextUtils.isEmpty(prefs.getString("IABTCF_TCString", null));
    }
}
