/*
 * Creates, without throwing, a FileSystemException whose file field is the given string.
 */
package unnamed;

import java.nio.file.FileSystemException;

public abstract class FileSystemExceptions {
    public static FileSystemException create(String reason) {
        return new FileSystemException(reason);
    }
}
