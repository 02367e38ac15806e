/*
 * Turns TLS session ticket use on or off for the given socket.
 */
package unnamed;

public abstract class SessionTicketHelper {
 public static void setUseSessionTickets(javax.net.ssl.SSLSocket sSLSocket, boolean z) {
  android.net.ssl.SSLSockets.setUseSessionTickets(sSLSocket, z);
 }
}
