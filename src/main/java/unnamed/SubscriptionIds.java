/*
 * Returns the telephony subscription id the network specifier carries, an API 30 call.
 */
package unnamed;

import android.net.TelephonyNetworkSpecifier;

public abstract class SubscriptionIds {

    public static int subscriptionIdOf(TelephonyNetworkSpecifier specifier) {
        return specifier.getSubscriptionId();
    }
}
