/*
 * Invokes a method handle with an argument array and lets any throwable it raises, checked or not,
 * propagate unchanged without a throws clause.
 */
package unnamed;

import java.lang.invoke.MethodHandle;

public abstract class MethodHandleInvoker {
    public static Object invokeWithArgs(MethodHandle methodHandle, Object[] args) {
        try {
            return methodHandle.invokeWithArguments(args);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    // Rethrows any throwable unchanged without declaring it as checked
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
