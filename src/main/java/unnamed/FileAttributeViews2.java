/*
 * Asks a SecureDirectoryStream for an attribute view of the given type on a path resolved against
 * that directory, passing link options through unchanged.
 */
package unnamed;

import java.nio.file.LinkOption;
import java.nio.file.SecureDirectoryStream;
import java.nio.file.attribute.FileAttributeView;

public abstract class FileAttributeViews2 {

    public static FileAttributeView getFileAttributeView(SecureDirectoryStream stream, Object path, Class type, LinkOption[] options) {
        return stream.getFileAttributeView(path, type, options);
    }
}
