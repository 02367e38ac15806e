/*
 * Tests whether an object is a TelephonyNetworkSpecifier; a null argument yields false.
 */
package unnamed;

import android.net.TelephonyNetworkSpecifier;

public abstract class TelephonyNetworkSpecifierCheck {
 public static boolean isTelephonyNetworkSpecifier(Object obj) {
  return obj instanceof TelephonyNetworkSpecifier;
 }
}
