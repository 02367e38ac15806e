/*
 * Starts a Wi-Fi RTT ranging request on the given manager; results or failure reach the callback
 * through the supplied executor.
 */
package unnamed;

import android.net.wifi.rtt.RangingRequest;
import android.net.wifi.rtt.RangingResultCallback;
import android.net.wifi.rtt.WifiRttManager;

import java.util.concurrent.Executor;

public abstract class WifiRttRanging {
    public static void startRangingRequest(WifiRttManager wifiRttManager, RangingRequest rangingRequest, Executor executor, RangingResultCallback rangingResultCallback) {
        wifiRttManager.startRanging(rangingRequest, executor, rangingResultCallback);
    }
}
