/*
 * Casts an object to WifiRttManager, throwing ClassCastException for other types.
 */
package unnamed;

import android.net.wifi.rtt.WifiRttManager;

public abstract class WifiRttManagerCast {
    public static WifiRttManager castToWifiRttManager(Object object) {
        return (WifiRttManager) object;
    }
}
