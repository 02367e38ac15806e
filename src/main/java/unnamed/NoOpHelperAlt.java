/*
 * Holds a single static method that does nothing when called.
 */
package unnamed;

public abstract class NoOpHelperAlt {
    public static void placeholder() {}
}
