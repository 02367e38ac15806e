/*
 * Starts a WebSourceRegistrationRequest builder from a list of source parameters and the
 * top-origin URI.
 */
package unnamed;

import android.adservices.measurement.WebSourceRegistrationRequest;
import android.net.Uri;

import java.util.List;

public abstract class WebSourceRequestBuilders {

    public static WebSourceRegistrationRequest.Builder createSourceRequestBuilder(List list, Uri uri) {
        return new WebSourceRegistrationRequest.Builder(list, uri);
    }
}
