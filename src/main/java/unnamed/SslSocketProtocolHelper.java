/*
 * Returns the agreed ALPN protocol, which is null if not yet determined and empty if none is used.
 */
package unnamed;

import javax.net.ssl.SSLSocket;

public abstract class SslSocketProtocolHelper {
    public static String negotiatedProtocol(SSLSocket socket) {
        return socket.getApplicationProtocol();
    }
}
