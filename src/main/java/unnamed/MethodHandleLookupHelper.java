/*
 * Returns a lookup whose access rights are those of this helper class.
 */
package unnamed;

import java.lang.invoke.MethodHandles;

public abstract class MethodHandleLookupHelper {
    public static MethodHandles.Lookup currentLookup() {
        return MethodHandles.lookup();
    }
}
