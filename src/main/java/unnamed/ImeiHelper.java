/*
 * Returns the IMEI reported by the given TelephonyManager.
 */
package unnamed;

public abstract class ImeiHelper {
 public static String getImei(android.telephony.TelephonyManager telephonyManager) {
  return telephonyManager.getImei();
 }
}
