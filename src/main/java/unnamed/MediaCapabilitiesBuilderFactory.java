/*
 * Returns a new, empty ApplicationMediaCapabilities builder for declaring which media formats the
 * app handles.
 */
package unnamed;

import android.media.ApplicationMediaCapabilities;

public abstract class MediaCapabilitiesBuilderFactory {
    public static ApplicationMediaCapabilities.Builder newBuilder() {
        return new ApplicationMediaCapabilities.Builder();
    }
}
