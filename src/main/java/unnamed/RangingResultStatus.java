/*
 * Returns the status code of a Wi-Fi RTT ranging result.
 */
package unnamed;

import android.net.wifi.rtt.RangingResult;

public abstract class RangingResultStatus {

  public static int getRangingStatus(RangingResult result) {
    return result.getStatus();
  }
}
