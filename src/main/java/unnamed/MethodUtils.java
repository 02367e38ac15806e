/*
 * Reports whether a reflected Method is an interface default method.
 */
package unnamed;

import java.lang.reflect.Method;

public abstract class MethodUtils {
    public static boolean isDefaultMethod(Method method) {
        return method.isDefault();
    }
}
