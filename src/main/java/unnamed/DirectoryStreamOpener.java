/*
 * Opens a subdirectory relative to an already open SecureDirectoryStream, passing link options
 * straight through and letting any IOException reach the caller.
 */
package unnamed;

import java.io.IOException;
import java.nio.file.LinkOption;
import java.nio.file.SecureDirectoryStream;

public abstract class DirectoryStreamOpener {
    public static SecureDirectoryStream openDirectory(SecureDirectoryStream stream, Object path, LinkOption[] options) throws IOException {
        return stream.newDirectoryStream(path, options);
    }
}
