/*
 * Deferred handler for the Crashlytics native component. It stores an app id, session id,
 * timestamp and static session data at construction, and once the deferred provider is handed in,
 * it passes all of them with the provider to CrashlyticsNativeComponentDeferredProxy.b.
 */
package unnamed;

import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy;
import com.google.firebase.crashlytics.internal.model.StaticSessionData;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

public final class CrashlyticsNativeDeferredHandler implements Deferred.DeferredHandler {
    public final String appId;
    public final StaticSessionData sessionData;
    public final String sessionId;
    public final long timestamp;

    /**
     * Arguments map in order to appId, sessionId, timestamp and sessionData, so swapping the two
     * strings would pass them in swapped roles.
     */
    public CrashlyticsNativeDeferredHandler(String str, String str2, long j, StaticSessionData staticSessionData) {
        this.appId = str;
        this.sessionId = str2;
        this.timestamp = j;
        this.sessionData = staticSessionData;
    }

    @Override
    public final void handle(Provider provider) {
        CrashlyticsNativeComponentDeferredProxy.b(this.appId, this.sessionId, this.timestamp, this.sessionData, provider);
    }
}
