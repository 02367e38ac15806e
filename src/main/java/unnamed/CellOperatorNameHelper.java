/*
 * Returns the long alphabetic operator name of the given cell identity.
 */
package unnamed;

public abstract class CellOperatorNameHelper {
 public static CharSequence getOperatorAlphaLong(android.telephony.CellIdentity cellIdentity) {
  return cellIdentity.getOperatorAlphaLong();
 }
}
