/*
 * Casts an object to DirectoryStream; any other type throws ClassCastException.
 */
package unnamed;

import java.nio.file.DirectoryStream;

public abstract class DirectoryStreamCast {
    public static DirectoryStream castToDirectoryStream(Object object) {
        return (DirectoryStream) object;
    }
}
