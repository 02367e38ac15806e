/*
 * Task continuation that holds a realtime config HTTP client and one captured task. When the
 * continued task completes, both are passed to ConfigRealtimeHttpClient.a.
 */
package unnamed;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.internal.ConfigRealtimeHttpClient;

public final class ConfigRealtimeTaskContinuation implements Continuation {
    public final ConfigRealtimeHttpClient client;
    public final Task task;

    public ConfigRealtimeTaskContinuation(ConfigRealtimeHttpClient configRealtimeHttpClient, Task task) {
        this.client = configRealtimeHttpClient;
        this.task = task;
    }

    @Override // com.google.android.gms.tasks.Continuation
    public final Object then(Task task) {
        // this.task is the captured field, while the bare task is the completed parameter that
        // shadows it.
        return ConfigRealtimeHttpClient.a(this.client, this.task, task);
    }
}
