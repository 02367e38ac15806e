/*
 * Static helper that creates a new, empty Wi-Fi RTT RangingRequest.Builder.
 */
package unnamed;

import android.net.wifi.rtt.RangingRequest;

public abstract class RangingRequestBuilderFactory {
    public static RangingRequest.Builder newBuilder() {
        return new RangingRequest.Builder();
    }
}
