/*
 * Sets the ALPN protocol names, in order of preference, offered during the TLS handshake.
 */
package unnamed;

import javax.net.ssl.SSLParameters;

public abstract class SslApplicationProtocolsHelper {
    public static void setApplicationProtocols(SSLParameters params, String[] protocols) {
        params.setApplicationProtocols(protocols);
    }
}
