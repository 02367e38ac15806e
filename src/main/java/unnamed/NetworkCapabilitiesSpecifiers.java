/*
 * Reads the NetworkSpecifier from a NetworkCapabilities object. The platform returns null when the
 * capabilities carry no specifier.
 */
package unnamed;

import android.net.NetworkCapabilities;
import android.net.NetworkSpecifier;

public abstract class NetworkCapabilitiesSpecifiers {
    public static NetworkSpecifier getNetworkSpecifier(NetworkCapabilities networkCapabilities) {
        NetworkSpecifier networkSpecifier;
        networkSpecifier = networkCapabilities.getNetworkSpecifier();
        return networkSpecifier;
    }
}
