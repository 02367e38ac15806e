/*
 * Feeds one byte to the hasher and returns putByte's result as a PrimitiveSink.
 */
package unnamed;

import com.google.common.hash.Hasher;
import com.google.common.hash.PrimitiveSink;

public abstract class HashSinkHelpers {

    public static PrimitiveSink putByte(Hasher hasher, byte b) {
        return hasher.putByte(b);
    }
}
