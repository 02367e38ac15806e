/*
 * A task success step that holds one FetchResponse. It casts the prior task's result to
 * ConfigContainer and passes it with that response to ConfigFetchHandler.b, returning b's Task. A
 * result of another type raises ClassCastException.
 */
package unnamed;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;

public final class FetchResponseContinuation2 implements SuccessContinuation{
    public final ConfigFetchHandler.FetchResponse response;

    public FetchResponseContinuation2(ConfigFetchHandler.FetchResponse response) {this.response = response;}

    @Override
    public final Task then(Object result){
        return ConfigFetchHandler.b(response, (ConfigContainer) result);
    }
}
