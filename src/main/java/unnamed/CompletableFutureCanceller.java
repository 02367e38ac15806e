/*
 * Cancels the given future, passing the interrupt flag through, and returns whether cancellation
 * took effect.
 */
package unnamed;

import java.util.concurrent.CompletableFuture;

public abstract class CompletableFutureCanceller {
    public static boolean cancelFuture(CompletableFuture future, boolean mayInterruptIfRunning) {
        return future.cancel(mayInterruptIfRunning);
    }
}
