/*
 * Adapts an AnalyticsDeferredProxy to the Deferred handler callback: once the deferred provider
 * arrives, handle passes the stored proxy and that provider to the static
 * AnalyticsDeferredProxy.a.
 */
package unnamed;

import com.google.firebase.crashlytics.AnalyticsDeferredProxy;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

public final class AnalyticsDeferredHandler implements Deferred.DeferredHandler {

  public final AnalyticsDeferredProxy proxy;

  public AnalyticsDeferredHandler(AnalyticsDeferredProxy proxy) {
    this.proxy = proxy;
  }

  @Override
  public final void handle(Provider provider) {
    AnalyticsDeferredProxy.a(proxy, provider);
  }
}
