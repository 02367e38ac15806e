/*
 * Stateless task success step: casts the prior task's result to FetchResponse and returns the Task
 * that FirebaseRemoteConfig.c builds from it.
 */
package unnamed;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;

public final class FetchResultContinuation implements SuccessContinuation{
    @Override
    public final Task then(Object result){
        return FirebaseRemoteConfig.c((ConfigFetchHandler.FetchResponse) result);
    }
}
