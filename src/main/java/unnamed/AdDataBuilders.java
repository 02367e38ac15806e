/*
 * Creates a new, empty AdData.Builder on every call for the caller to fill in.
 */
package unnamed;

import android.adservices.common.AdData;

public abstract class AdDataBuilders {
    public static AdData.Builder newAdDataBuilder() {
        AdData.Builder builder;
        builder = new AdData.Builder();
        return builder;
    }
}
