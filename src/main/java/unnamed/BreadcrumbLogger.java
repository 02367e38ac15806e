/*
 * Receives breadcrumb strings and records each one through CrashlyticsCore.log on the core
 * instance supplied at construction.
 */
package unnamed;

import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbHandler;
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore;

public final class BreadcrumbLogger implements BreadcrumbHandler {
    public final CrashlyticsCore crashlyticsCore;

    public BreadcrumbLogger(CrashlyticsCore crashlyticsCore) {
        this.crashlyticsCore = crashlyticsCore;
    }

    @Override
    public final void handleBreadcrumb(String str) {
        // The breadcrumb is passed on unchanged; nothing is filtered or reformatted here.
        this.crashlyticsCore.log(str);
    }
}
