/*
 * Returns the given TelephonyManager's current voice network type constant.
 */
package unnamed;

import android.telephony.TelephonyManager;

public abstract class TelephonyNetworkTypes {
    public static int getVoiceNetworkType(TelephonyManager telephonyManager) {
        return telephonyManager.getVoiceNetworkType();
    }
}
