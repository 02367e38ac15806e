/*
 * Starts a WebTriggerParams builder for the given registration URI.
 */
package unnamed;

import android.adservices.measurement.WebTriggerParams;
import android.net.Uri;

public abstract class WebTriggerBuilders {

    public static WebTriggerParams.Builder createTriggerBuilder(Uri uri) {
        return new WebTriggerParams.Builder(uri);
    }
}
