/*
 * Asks the network security policy whether cleartext traffic to the given host name is permitted.
 */
package unnamed;

public abstract class CleartextTrafficHelper {
 public static boolean isCleartextPermitted(android.security.NetworkSecurityPolicy networkSecurityPolicy, String str) {
  return networkSecurityPolicy.isCleartextTrafficPermitted(str);
 }
}
