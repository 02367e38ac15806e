/*
 * Continuation that runs after a task completes, handing the completed task with the fetch handler
 * and parameter map captured at construction to ConfigFetchHandler.e, whose result becomes the
 * continuation's result.
 */
package unnamed;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;

import java.util.Map;

public final class ConfigFetchContinuation2 implements Continuation {
    public final ConfigFetchHandler configFetchHandler;
    public final Map params;

    public ConfigFetchContinuation2(ConfigFetchHandler configFetchHandler, Map map) {
        this.configFetchHandler = configFetchHandler;
        this.params = map;
    }

    @Override // com.google.android.gms.tasks.Continuation
    public final Object then(Task task) {
        return ConfigFetchHandler.e(this.configFetchHandler, this.params, task);
    }
}
