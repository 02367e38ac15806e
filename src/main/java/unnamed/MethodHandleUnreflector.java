/*
 * Turns a reflected method into a handle that calls it non-virtually as if from the caller class,
 * like a super call.
 */
package unnamed;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.reflect.Method;

public abstract class MethodHandleUnreflector {
    public static MethodHandle specialMethodHandle(MethodHandles.Lookup lookup, Method method, Class caller) throws IllegalAccessException {
        return lookup.unreflectSpecial(method, caller);
    }
}
