/*
 * Adapts ComponentMappings.map to a Kotlin one-argument function, passing each argument straight
 * through.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class ComponentMapper implements Function1 {
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        return ComponentMappings.map(obj);
    }
}
