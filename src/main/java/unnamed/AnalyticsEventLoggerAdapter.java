/*
 * Adapts an AnalyticsDeferredProxy to the Crashlytics AnalyticsEventLogger interface. Each event
 * name and parameter bundle passed to logEvent is handed, together with the stored proxy, to the
 * static AnalyticsDeferredProxy.b.
 */
package unnamed;

import android.os.Bundle;

import com.google.firebase.crashlytics.AnalyticsDeferredProxy;
import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventLogger;

public final class AnalyticsEventLoggerAdapter implements AnalyticsEventLogger {
    public final AnalyticsDeferredProxy proxy;

    public AnalyticsEventLoggerAdapter(AnalyticsDeferredProxy analyticsDeferredProxy) {
        this.proxy = analyticsDeferredProxy;
    }

    @Override // com.google.firebase.crashlytics.internal.analytics.AnalyticsEventLogger
    public final void logEvent(String name, Bundle bundle) {
        AnalyticsDeferredProxy.b(this.proxy, name, bundle);
    }
}
