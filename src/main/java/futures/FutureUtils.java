package futures;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * Futures for values that are known at once (the workers' foreground info).
 */
public final class FutureUtils {
    private FutureUtils() {
    }

    public static <T> ListenableFuture<T> immediate(final T value) {
        return CallbackToFutureAdapter.getFuture(completer -> completer.set(value));
    }
}
