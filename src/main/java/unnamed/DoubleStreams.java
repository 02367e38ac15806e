/*
 * Returns a DoubleStream's iterator; as a terminal operation it consumes the stream.
 */
package unnamed;

import java.util.PrimitiveIterator;
import java.util.stream.DoubleStream;

public abstract class DoubleStreams{

    public static PrimitiveIterator.OfDouble iterateDoubles(DoubleStream stream) {
        return stream.iterator();
    }
}
