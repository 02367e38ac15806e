/*
 * Sets the list of SNI server names on the given SSL parameters, replacing any names set earlier.
 */
package unnamed;

import java.util.List;

import javax.net.ssl.SSLParameters;

public abstract class SslServerNamesHelper {
    public static void setServerNames(SSLParameters params, List serverNames) {
        params.setServerNames(serverNames);
    }
}
