/*
 * Returns the manufacturer code that the given TelephonyManager reports through
 * getManufacturerCode.
 */
package unnamed;

import android.telephony.TelephonyManager;

public abstract class TelephonyHelper {
  public static String getManufacturer(TelephonyManager telephonyManager) {
    return telephonyManager.getManufacturerCode();
  }
}
