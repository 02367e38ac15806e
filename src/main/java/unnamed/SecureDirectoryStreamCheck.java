/*
 * Checks whether an object is a SecureDirectoryStream; null gives false.
 */
package unnamed;

import java.nio.file.SecureDirectoryStream;

public abstract class SecureDirectoryStreamCheck {
    public static boolean isSecureDirectoryStream(Object object) {
        return object instanceof SecureDirectoryStream;
    }
}
