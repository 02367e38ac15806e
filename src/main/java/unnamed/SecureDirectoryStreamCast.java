/*
 * Casts an object to SecureDirectoryStream; other types fail with ClassCastException.
 */
package unnamed;

import java.nio.file.SecureDirectoryStream;

public abstract class SecureDirectoryStreamCast {
    public static SecureDirectoryStream cast(Object obj) {
        return (SecureDirectoryStream) obj;
    }
}
