/*
 * Flipping the sign bit maps unsigned order onto signed order, so -1, read as 0xFFFFFFFF, compares
 * above 1.
 */
package unnamed;

public abstract class UnsignedInts {
    public static int compareUnsigned(int first, int second) {
        return Integer.compare(first ^ Integer.MIN_VALUE, second ^ Integer.MIN_VALUE);
    }
}
