/*
 * Casts its argument to FileSystemException. Null comes back as null, and any other type throws
 * ClassCastException.
 */
package unnamed;

import java.nio.file.FileSystemException;

public abstract class FileSystemExceptions2 {
    public static FileSystemException asFileSystemException(Object obj) {
        FileSystemException fileSystemException;
        fileSystemException = (FileSystemException) obj;
        return fileSystemException;
    }
}
