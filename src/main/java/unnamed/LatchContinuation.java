/*
 * Continuation that holds one CountDownLatch and, for each finished task, returns Utils.c applied
 * to that latch and the task.
 */
package unnamed;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.crashlytics.internal.common.Utils;

import java.util.concurrent.CountDownLatch;

public final class LatchContinuation implements Continuation {
    public final CountDownLatch latch;

    @Override
    public final Object then(Task task) {
        return Utils.c(this.latch, task);
    }

    public LatchContinuation(CountDownLatch latch) {
        this.latch = latch;
    }
}
