/*
 * Offers a static method that does nothing, for any place that needs an action with no arguments.
 */
package unnamed;

public abstract class NoOps {
  public static void doNothing() {}
}
