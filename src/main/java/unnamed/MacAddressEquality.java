/*
 * Compares a MacAddress with any object through MacAddress.equals. A null macAddress throws
 * NullPointerException.
 */
package unnamed;

import android.net.MacAddress;

public abstract class MacAddressEquality {
    public static boolean macAddressEquals(MacAddress macAddress, Object obj) {
        boolean equals;
        equals = macAddress.equals(obj);
        return equals;
    }
}
