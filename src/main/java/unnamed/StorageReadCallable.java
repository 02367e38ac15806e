/*
 * Callable that reads from one ConfigStorageClient each time it is invoked. It returns read()'s
 * result and lets any IOException propagate to whoever runs the callable.
 */
package unnamed;

import com.google.firebase.remoteconfig.internal.ConfigStorageClient;

import java.io.IOException;
import java.util.concurrent.Callable;

public final class StorageReadCallable implements Callable {
    public final ConfigStorageClient storageClient;

    @Override
    public final Object call() throws IOException {
        return this.storageClient.read();
    }

    public StorageReadCallable(ConfigStorageClient configStorageClient) {
        this.storageClient = configStorageClient;
    }
}
