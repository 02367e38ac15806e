/*
 * Builds a Wi-Fi RTT RangingRequest from the given, already configured builder.
 */
package unnamed;

import android.net.wifi.rtt.RangingRequest;

public abstract class RangingRequestHelper {
    public static RangingRequest buildRangingRequest(RangingRequest.Builder builder) {
        return builder.build();
    }
}
