/*
 * Reports whether an object is a CompletionException; under instanceof, null yields false.
 */
package unnamed;

import java.util.concurrent.CompletionException;

public abstract class CompletionUtils{

    public static boolean isCompletionException(Object throwable) {
        return throwable instanceof CompletionException;
    }
}
