/*
 * Computes the remainder of a and b read as unsigned 32-bit values; for example, -1 mod 10 is
 * 4294967295 mod 10, which is 5.
 */
package unnamed;

public abstract class UnsignedInts2 {

  public static int remainder(int a, int b) {
    return (int) ((a & 0xffffffffL) % (b & 0xffffffffL));
  }
}
