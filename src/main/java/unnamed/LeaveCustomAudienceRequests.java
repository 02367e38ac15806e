/*
 * Creates a new, unconfigured LeaveCustomAudienceRequest.Builder, which callers fill in before
 * calling build.
 */
package unnamed;

import android.adservices.customaudience.LeaveCustomAudienceRequest;

public abstract class LeaveCustomAudienceRequests {
    public static LeaveCustomAudienceRequest.Builder newLeaveCustomAudienceBuilder() {
        LeaveCustomAudienceRequest.Builder builder;
        builder = new LeaveCustomAudienceRequest.Builder();
        return builder;
    }
}
