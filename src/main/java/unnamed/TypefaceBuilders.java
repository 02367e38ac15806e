/*
 * Wraps an already open font file descriptor in a new Typeface.Builder, to be configured before
 * build.
 */
package unnamed;

import android.graphics.Typeface;

import java.io.FileDescriptor;

public abstract class TypefaceBuilders {
    public static Typeface.Builder newFileDescriptorBuilder(FileDescriptor fileDescriptor) {
        Typeface.Builder builder;
        builder = new Typeface.Builder(fileDescriptor);
        return builder;
    }
}
