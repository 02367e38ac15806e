/*
 * Adds a list of access points to a Wi-Fi RTT ranging request builder and returns the builder that
 * call gives back, for chaining.
 */
package unnamed;

import android.net.wifi.rtt.RangingRequest;

import java.util.List;

public abstract class RangingRequestBuilders {
	public static RangingRequest.Builder addAccessPoints(RangingRequest.Builder builder,
	                                                     List apList) {
		return builder.addAccessPoints(apList);
	}
}
