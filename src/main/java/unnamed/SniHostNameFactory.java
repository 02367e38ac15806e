/*
 * Wraps a host name as an SNIHostName, which rejects invalid names with IllegalArgumentException.
 */
package unnamed;

import javax.net.ssl.SNIHostName;

public abstract class SniHostNameFactory {
    public static SNIHostName create(String hostName) {
        return new SNIHostName(hostName);
    }
}
