/*
 * Reads a snapshot of basic attributes through a BasicFileAttributeView; I/O failures propagate as
 * IOException.
 */
package unnamed;

import java.io.IOException;
import java.nio.file.attribute.BasicFileAttributeView;
import java.nio.file.attribute.BasicFileAttributes;

public abstract class FileViewAttributes {

    public static BasicFileAttributes readAttributes(BasicFileAttributeView view) throws IOException {
        return view.readAttributes();
    }
}
