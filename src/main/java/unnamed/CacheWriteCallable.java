/*
 * Callable that captures a ConfigCacheClient and a ConfigContainer at construction. When called,
 * it passes both to the static ConfigCacheClient.a and returns its result; the pair stays fixed
 * for the callable's life.
 */
package unnamed;

import com.google.firebase.remoteconfig.internal.ConfigCacheClient;
import com.google.firebase.remoteconfig.internal.ConfigContainer;

import java.util.concurrent.Callable;

public final class CacheWriteCallable implements Callable {
    public final ConfigCacheClient cacheClient;
    public final ConfigContainer container;

    @Override
    public final Object call() {
        return ConfigCacheClient.a(this.cacheClient, this.container);
    }

    public CacheWriteCallable(ConfigCacheClient configCacheClient, ConfigContainer configContainer) {
        this.cacheClient = configCacheClient;
        this.container = configContainer;
    }
}
