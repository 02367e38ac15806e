package unnamed;

import android.net.wifi.rtt.RangingRequest;

/**
 * Allows to get the maximum number of ranging peers that can be handled in a single request.
 */
public abstract class RangingLimits {
    /**
     * Static wrapper for the platform limit on peers in one ranging request.
     */
    public static int getMaxPeers() {
        return RangingRequest.getMaxPeers();
    }
}
