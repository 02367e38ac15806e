/*
 * Returns the entry iterator of an open SecureDirectoryStream, and a stream hands out only one
 * iterator.
 */
package unnamed;

import java.nio.file.SecureDirectoryStream;
import java.util.Iterator;

public abstract class DirectoryStreamIterators {
    public static Iterator iterate(SecureDirectoryStream stream) {
        return stream.iterator();
    }
}
