/*
 * Returns the stream's iterator, a terminal operation, so the stream cannot be reused afterwards.
 */
package unnamed;

import java.util.PrimitiveIterator;
import java.util.stream.LongStream;

public abstract class LongStreams {

    public static PrimitiveIterator.OfLong iteratorOf(LongStream stream) {
        return stream.iterator();
    }
}
