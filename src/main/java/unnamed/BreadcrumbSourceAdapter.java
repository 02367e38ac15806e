/*
 * Adapts an AnalyticsDeferredProxy to the Crashlytics BreadcrumbSource interface. Registering a
 * breadcrumb handler here does no work of its own: it passes the stored proxy and the handler to
 * the static AnalyticsDeferredProxy.c, which receives every registration.
 */
package unnamed;

import com.google.firebase.crashlytics.AnalyticsDeferredProxy;
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbHandler;
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbSource;

public final class BreadcrumbSourceAdapter implements BreadcrumbSource {
    public final AnalyticsDeferredProxy proxy;

    public BreadcrumbSourceAdapter(AnalyticsDeferredProxy analyticsDeferredProxy) {
        this.proxy = analyticsDeferredProxy;
    }

    @Override // com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbSource
    public final void registerBreadcrumbHandler(BreadcrumbHandler breadcrumbHandler) {
        AnalyticsDeferredProxy.c(this.proxy, breadcrumbHandler);
    }
}
