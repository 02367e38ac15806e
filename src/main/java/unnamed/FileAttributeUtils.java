/*
 * Casts an object to BasicFileAttributeView, raising ClassCastException for any other type.
 */
package unnamed;

import java.nio.file.attribute.BasicFileAttributeView;

public abstract class FileAttributeUtils{

    public static BasicFileAttributeView asFileAttributeView(Object attributes){return (BasicFileAttributeView)attributes;}
}
