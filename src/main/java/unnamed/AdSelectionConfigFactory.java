/*
 * Returns a new, unconfigured AdSelectionConfig builder from the Android ad services API.
 */
package unnamed;

import android.adservices.adselection.AdSelectionConfig;

public abstract class AdSelectionConfigFactory {
    public static AdSelectionConfig.Builder newBuilder() {
        return new AdSelectionConfig.Builder();
    }
}
