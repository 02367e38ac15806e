/*
 * Returns the distance standard deviation of a Wi-Fi RTT ranging result, in millimetres.
 */
package unnamed;

public abstract class RangingResultHelper {
 public static int getDistanceStdDev(android.net.wifi.rtt.RangingResult rangingResult) {
  return rangingResult.getDistanceStdDevMm();
 }
}
