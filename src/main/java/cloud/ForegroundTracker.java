package cloud;

/**
 * Counts the app's screens between onResume and onPause: each screen reports both, so the count is
 * above zero while one of them is in the foreground.
 */
public final class ForegroundTracker {
    private static int resumed = 0;

    private ForegroundTracker() {
    }

    public static synchronized void onActivityResumed() {
        resumed++;
    }

    public static synchronized void onActivityPaused() {
        if (resumed > 0) {
            resumed--;
        }
    }
}
