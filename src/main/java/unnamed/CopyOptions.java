/*
 * Returns StandardCopyOption.REPLACE_EXISTING, which lets Files copy and move overwrite an
 * existing target.
 */
package unnamed;

import java.nio.file.StandardCopyOption;

public abstract class CopyOptions {
    public static StandardCopyOption replaceExisting() {
        StandardCopyOption standardCopyOption;
        standardCopyOption = StandardCopyOption.REPLACE_EXISTING;
        return standardCopyOption;
    }
}
