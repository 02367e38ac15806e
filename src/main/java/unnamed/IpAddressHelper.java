/*
 * Checks whether a string is a numeric IP address literal, without any DNS lookup.
 */
package unnamed;

import android.net.InetAddresses;

public abstract class IpAddressHelper {
    public static boolean isNumericAddress(String str) {
        return InetAddresses.isNumericAddress(str);
    }

}
