/*
 * Flipping the sign bit maps unsigned order onto signed order, so -1L compares above any positive
 * long.
 */
package unnamed;

public abstract class UnsignedLongs {
    public static int compareUnsigned(long first, long second) {
        return Long.compare(first ^ Long.MIN_VALUE, second ^ Long.MIN_VALUE);
    }
}
