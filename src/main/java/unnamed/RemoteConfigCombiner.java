/*
 * Continuation that, once a task completes, passes the remote config instance, the two tasks
 * captured at construction and the completed task to FirebaseRemoteConfig.g, returning its result.
 * The captured tasks are stored as given and handed over in the order the constructor received
 * them.
 */
package unnamed;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public final class RemoteConfigCombiner implements Continuation {
    public final Task firstTask;
    public final FirebaseRemoteConfig remoteConfig;
    public final Task secondTask;

    public RemoteConfigCombiner(FirebaseRemoteConfig firebaseRemoteConfig, Task task, Task task2) {
        this.remoteConfig = firebaseRemoteConfig;
        this.firstTask = task;
        this.secondTask = task2;
    }

    @Override // com.google.android.gms.tasks.Continuation
    public final Object then(Task task) {
        return FirebaseRemoteConfig.g(this.remoteConfig, this.firstTask, this.secondTask, task);
    }
}
