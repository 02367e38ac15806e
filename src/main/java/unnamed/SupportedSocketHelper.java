/*
 * Reports whether SSLSockets can configure the given TLS socket.
 */
package unnamed;

public abstract class SupportedSocketHelper {
 public static boolean isSupportedSocket(javax.net.ssl.SSLSocket sSLSocket) {
  return android.net.ssl.SSLSockets.isSupportedSocket(sSLSocket);
 }
}
