/*
 * Casts an object to CompletionException, throwing ClassCastException when it is another type.
 */
package unnamed;

import java.util.concurrent.CompletionException;

public abstract class CompletionExceptions{

    public static CompletionException asCompletionException(Object obj) {
        return (CompletionException) obj;
    }
}
