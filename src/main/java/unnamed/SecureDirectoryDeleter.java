/*
 * Deletes the directory entry named by obj relative to the open SecureDirectoryStream; an
 * IOException from the stream reaches the caller.
 */
package unnamed;

import java.io.IOException;
import java.nio.file.SecureDirectoryStream;

public abstract class SecureDirectoryDeleter {
    public static void deleteDirectory(SecureDirectoryStream secureDirectoryStream, Object obj) throws IOException {
        secureDirectoryStream.deleteDirectory(obj);
    }
}
