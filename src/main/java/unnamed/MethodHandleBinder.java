/*
 * Binds an object as the leading argument of a method handle.
 */
package unnamed;

import java.lang.invoke.MethodHandle;

public abstract class MethodHandleBinder
{
    public static MethodHandle bindArgument(MethodHandle methodHandle, Object obj)
    {
        return methodHandle.bindTo(obj);
    }
}
