/*
 * A task continuation that stores a fetch handler and a timestamp. When the prior task finishes,
 * it passes both, together with that task, to ConfigFetchHandler.d and returns that result as the
 * continuation's value.
 */
package unnamed;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;

import java.util.Date;

public final class ConfigFetchContinuation implements Continuation {
    public final ConfigFetchHandler fetchHandler;
    public final Date fetchTime;

    public ConfigFetchContinuation(ConfigFetchHandler configFetchHandler, Date date) {
        this.fetchHandler = configFetchHandler;
        this.fetchTime = date;
    }

    @Override
    public final Object then(Task task) {
        return ConfigFetchHandler.d(this.fetchHandler, this.fetchTime, task);
    }
}
