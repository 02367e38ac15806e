/*
 * Firebase Provider whose get() returns ExecutorsRegistrar.g()'s result on every call.
 */
package unnamed;

import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.inject.Provider;

public final class LightweightExecutorProvider implements Provider {

    @Override
    public final Object get() {
        return ExecutorsRegistrar.g();
    }
}
