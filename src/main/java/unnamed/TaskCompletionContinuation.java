/*
 * Continuation tied to one TaskCompletionSource that is fixed at construction. When the preceding
 * task finishes, it returns Utils.a applied to that source and the task.
 */
package unnamed;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.crashlytics.internal.common.Utils;

public final class TaskCompletionContinuation implements Continuation {
    public final TaskCompletionSource taskSource;

    public TaskCompletionContinuation(TaskCompletionSource taskCompletionSource) {
        this.taskSource = taskCompletionSource;
    }

    @Override
    public final Object then(Task task) {
        return Utils.a(this.taskSource, task);
    }
}
