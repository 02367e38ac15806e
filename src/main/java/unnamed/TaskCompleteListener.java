/*
 * Completion listener for a Play services Task. It hands the finished task, successful or not,
 * together with the captured manager to CdoRemoteConfigManager.onFetchComplete.
 */
package unnamed;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class TaskCompleteListener implements OnCompleteListener {
    public final CdoRemoteConfigManager manager;

    public TaskCompleteListener(CdoRemoteConfigManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onComplete(Task task) {
        CdoRemoteConfigManager.onFetchComplete(this.manager, task);
    }
}
