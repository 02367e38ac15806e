/*
 * Reads the measured distance of a Wi-Fi RTT ranging result, in millimetres.
 */
package unnamed;

import android.net.wifi.rtt.RangingResult;

public abstract class RangingResultDistance {

  public static int getDistanceMm(RangingResult result) {
    return result.getDistanceMm();
  }
}
