/*
 * Success continuation that casts the previous task's result to ConfigFetchHandler.FetchResponse
 * and returns the task FirebaseRemoteConfig.a builds from it; any other type throws
 * ClassCastException.
 */
package unnamed;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;

public final class FetchResponseContinuation implements SuccessContinuation {
    @Override
    public final Task then(Object obj) {
        return FirebaseRemoteConfig.a((ConfigFetchHandler.FetchResponse) obj);
    }
}
