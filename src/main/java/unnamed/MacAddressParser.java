/*
 * Parses MAC address text with MacAddress.fromString, which throws IllegalArgumentException for
 * invalid text.
 */
package unnamed;

import android.net.MacAddress;

public abstract class MacAddressParser {
    public static MacAddress parse(String str) {
        return MacAddress.fromString(str);
    }
}
