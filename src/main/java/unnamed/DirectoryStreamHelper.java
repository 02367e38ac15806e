/*
 * Returns the iterator of a directory stream; a stream allows only one iterator.
 */
package unnamed;

import java.nio.file.DirectoryStream;
import java.util.Iterator;

public abstract class DirectoryStreamHelper {
    public static Iterator iterator(DirectoryStream directoryStream) {
        return directoryStream.iterator();
    }
}
