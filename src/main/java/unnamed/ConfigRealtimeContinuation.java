/*
 * Task continuation for the realtime config HTTP client that holds two tasks captured at
 * construction. When the continued task finishes, then passes the client, both captured tasks and
 * the finished task, in that order, to ConfigRealtimeHttpClient.b and returns its result.
 */
package unnamed;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.internal.ConfigRealtimeHttpClient;

public final class ConfigRealtimeContinuation implements Continuation {
    public final Task firstTask;
    public final Task secondTask;
    public final ConfigRealtimeHttpClient client;

    public ConfigRealtimeContinuation(ConfigRealtimeHttpClient configRealtimeHttpClient, Task task2, Task task3) {
        this.client = configRealtimeHttpClient;
        this.firstTask = task2;
        this.secondTask = task3;
    }

    @Override // com.google.android.gms.tasks.Continuation
    public final Object then(Task task) {
        return ConfigRealtimeHttpClient.b(this.client, this.firstTask, this.secondTask, task);
    }
}
