package smsr.com.cw;

import android.util.Log;

/**
 * Reports a caught, non-fatal error: the code that calls it has already recovered, so the error
 * is only written to the log with its stack trace.
 */
public final class ErrorReporter {
    private static final String TAG = "ErrorReporter";

    private ErrorReporter() {
    }

    public static void report(Throwable error) {
        if (error != null) {
            Log.e(TAG, "non-fatal error", error);
        }
    }
}
