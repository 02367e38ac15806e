/*
 * Reports whether Wi-Fi RTT ranging is currently available on this device.
 */
package unnamed;

import android.net.wifi.rtt.WifiRttManager;

public abstract class WifiRttHelper {
    public static boolean isAvailable(WifiRttManager wifiRttManager) {
        return wifiRttManager.isAvailable();
    }

}
