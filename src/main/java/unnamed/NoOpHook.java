/*
 * A static method with an empty body; calling it has no effect.
 */
package unnamed;

public abstract class NoOpHook {
 public static void noOp() {
 }
}
