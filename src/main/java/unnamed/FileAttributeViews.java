/*
 * Returns the BasicFileAttributeView class object, the same on every call.
 */
package unnamed;

import java.nio.file.attribute.BasicFileAttributeView;

public abstract class FileAttributeViews {

    public static Class attributeViewClass() {
        return BasicFileAttributeView.class;
    }
}
