/*
 * Firebase Provider that captures a Context and a string at construction. On each get() it returns
 * the result of DefaultHeartBeatController.c, passing the context first.
 */
package unnamed;

import android.content.Context;

import com.google.firebase.heartbeatinfo.DefaultHeartBeatController;
import com.google.firebase.inject.Provider;

public final class HeartBeatProvider implements Provider {
    public final String appId;
    public final Context context;

    @Override
    public final Object get() {
        return DefaultHeartBeatController.c(this.context, this.appId);
    }

    public HeartBeatProvider(Context context, String str) {
        this.context = context;
        this.appId = str;
    }
}
