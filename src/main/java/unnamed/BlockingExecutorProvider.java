/*
 * Firebase Provider whose get() returns whatever ExecutorsRegistrar.d() returns, on every call.
 */
package unnamed;

import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.inject.Provider;

public final class BlockingExecutorProvider implements Provider {

    @Override
    public final Object get() {
        return ExecutorsRegistrar.d();
    }
}
