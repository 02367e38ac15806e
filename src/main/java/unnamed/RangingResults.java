/*
 * Returns the MAC address recorded in a Wi-Fi RTT ranging result. It is null for results of
 * requests made by PeerHandle.
 */
package unnamed;

import android.net.MacAddress;
import android.net.wifi.rtt.RangingResult;

public abstract class RangingResults {
    public static MacAddress getMacAddress(RangingResult rangingResult) {
        MacAddress macAddress;
        macAddress = rangingResult.getMacAddress();
        return macAddress;
    }
}
