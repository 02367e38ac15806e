package smsr.com.cw.broadcast;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Hands each message's what to its IPendingTask on the main thread, as long as the task (a screen)
 * still exists; it holds the task weakly so a finished screen is not kept alive.
 */
public class NotificationHandler extends Handler {
    private final WeakReference<IPendingTask> taskRef;

    public NotificationHandler(IPendingTask task) {
        super(Looper.getMainLooper());
        taskRef = new WeakReference<>(task);
    }

    @Override
    public void handleMessage(Message msg) {
        final IPendingTask task = taskRef.get();
        if (task != null) {
            task.onPendingTaskStatus(msg.what);
        }
    }
}
