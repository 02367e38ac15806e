/*
 * Holds one static method that takes no arguments and does nothing.
 */
package unnamed;

public abstract class NoOpHelpers {

    public static void doNothing() {
        // no op
    }
}
