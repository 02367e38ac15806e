/*
 * Returns the CompletableFuture Class literal; no future instance is created.
 */
package unnamed;

import java.util.concurrent.CompletableFuture;

public abstract class FutureUtils{

    public static Class futureClass() {
        return CompletableFuture.class;
    }
}
