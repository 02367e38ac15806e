/*
 * Sets the cause of a FileSystemException with initCause and returns what initCause returns, which
 * is the exception itself.
 */
package unnamed;

import java.nio.file.FileSystemException;

public abstract class FileSystemExceptionCause {
    public static Throwable chainCause(FileSystemException fileSystemException, Throwable th) {
        Throwable initCause;
        initCause = fileSystemException.initCause(th);
        return initCause;
    }
}
