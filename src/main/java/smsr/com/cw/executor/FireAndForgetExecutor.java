package smsr.com.cw.executor;

import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs short background tasks whose result nobody waits for (vote uploads, sticker ordering,
 * the widget precision check). A failing task is logged and does not stop the next one.
 */
public final class FireAndForgetExecutor {
    private static final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "fire-and-forget");
        t.setDaemon(true);
        return t;
    });

    private FireAndForgetExecutor() {
    }

    public static void execute(final Runnable task) {
        executor.execute(() -> {
            try {
                task.run();
            } catch (Exception e) {
                Log.e("FireAndForgetExecutor", "task failed", e);
            }
        });
    }
}
