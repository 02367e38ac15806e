/*
 * Fails a CompletableFuture with a throwable; it returns true only when this call completed it.
 */
package unnamed;

import java.util.concurrent.CompletableFuture;

public abstract class FutureHelper{

    public static boolean completeExceptionally(CompletableFuture future, Throwable throwable) {
        return future.completeExceptionally(throwable);
    }
}
