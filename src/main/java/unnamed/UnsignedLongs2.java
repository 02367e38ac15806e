package unnamed;

public abstract class UnsignedLongs2 {

  public static long remainder(long a, long b) {
    // If b has its top bit set, the quotient is 0 or 1, so at most one subtraction is needed.
    if (b < 0) {
      // unsigned comparison: flipping the sign bit maps unsigned order onto signed order
      if ((a ^ 0x8000000000000000L) < (b ^ 0x8000000000000000L)) {
        return a;
      }
      return a - b;
    }

    if (a >= 0) {
      return a % b;
    }

    // Halving first keeps the dividend positive; the quotient is then low by at most 1, so r < 2b
    // needs at most one subtraction.
    long aDivB = ((a >>> 1) / b) << 1;
    long r = a - aDivB * b;
    if ((r ^ 0x8000000000000000L) < (b ^ 0x8000000000000000L)) {
      return r;
    }
    return r - b;
  }

}
