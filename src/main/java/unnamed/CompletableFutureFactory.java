/*
 * Creates a new, incomplete CompletableFuture for callers to complete later.
 */
package unnamed;

import java.util.concurrent.CompletableFuture;

public abstract class CompletableFutureFactory {
    public static CompletableFuture create() {
        return new CompletableFuture();
    }
}
