/*
 * Returns the system's default subscription id from SubscriptionManager.
 */
package unnamed;

public abstract class DefaultSubscriptionHelper {
 public static int getDefaultSubscriptionId() {
  return android.telephony.SubscriptionManager.getDefaultSubscriptionId();
 }
}
