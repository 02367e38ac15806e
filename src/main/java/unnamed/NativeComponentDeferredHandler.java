/*
 * Deferred handler that receives a Provider once it is available and passes it, with the proxy
 * captured at construction, to the static CrashlyticsNativeComponentDeferredProxy.a.
 */
package unnamed;

import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

public final class NativeComponentDeferredHandler implements Deferred.DeferredHandler {
    public final CrashlyticsNativeComponentDeferredProxy proxy;

    public NativeComponentDeferredHandler(CrashlyticsNativeComponentDeferredProxy proxy) {
        this.proxy = proxy;
    }

    @Override
    public final void handle(Provider provider) {
        CrashlyticsNativeComponentDeferredProxy.a(this.proxy, provider);
    }
}
