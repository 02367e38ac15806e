/*
 * A task success step that holds a ConfigCacheClient, a boolean and a ConfigContainer, all fixed
 * at construction. Once the prior task succeeds, it casts that task's result to Void and passes it
 * with all three values to the static ConfigCacheClient.b. It returns the Task that b produces.
 */
package unnamed;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.internal.ConfigCacheClient;
import com.google.firebase.remoteconfig.internal.ConfigContainer;

public final class ConfigCacheContinuation implements SuccessContinuation{
    public final ConfigCacheClient cacheClient;
    public final boolean persist;
    public final ConfigContainer container;

    public ConfigCacheContinuation(ConfigCacheClient cacheClient, boolean persist, ConfigContainer container) {
        this.cacheClient = cacheClient;
        this.persist = persist;
        this.container = container;
    }

    @Override
    public final Task then(Object result){
        return ConfigCacheClient.b(cacheClient, persist, container, (Void) result);
    }
}
