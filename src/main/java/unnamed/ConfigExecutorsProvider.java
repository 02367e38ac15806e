/*
 * Provider whose get returns the value of ExecutorsRegistrar.c() on every call.
 */
package unnamed;

import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.inject.Provider;

public final class ConfigExecutorsProvider implements Provider{
    @Override public final Object get(){return ExecutorsRegistrar.c();}
}
