/*
 * Deferred handler holding a Crashlytics remote config listener; when handle receives a provider,
 * it passes the listener and that provider to RemoteConfigDeferredProxy.a.
 */
package unnamed;

import com.google.firebase.crashlytics.internal.CrashlyticsRemoteConfigListener;
import com.google.firebase.crashlytics.internal.RemoteConfigDeferredProxy;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

public final class RemoteConfigDeferredHandler implements Deferred.DeferredHandler {
	public final CrashlyticsRemoteConfigListener listener;

	public RemoteConfigDeferredHandler(CrashlyticsRemoteConfigListener listener) {
		this.listener = listener;
	}

	@Override
	public final void handle(Provider provider) {
		RemoteConfigDeferredProxy.a(listener, provider);
	}
}
