/*
 * Holds one static method whose empty body changes no state when called.
 */
package unnamed;

public abstract class NoOpStub {
 public static void noOp() {
 }
}
