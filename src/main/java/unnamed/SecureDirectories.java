/*
 * Deletes the named file entry relative to the open secure directory stream. An IOException from
 * the stream reaches the caller.
 */
package unnamed;

import java.io.IOException;
import java.nio.file.SecureDirectoryStream;

public abstract class SecureDirectories {
    public static void deleteEntry(SecureDirectoryStream secureDirectoryStream, Object obj) throws IOException {
        secureDirectoryStream.deleteFile(obj);
    }
}
