/*
 * Returns a new, empty Android ad services JoinCustomAudienceRequest.Builder for the caller to
 * configure.
 */
package unnamed;

import android.adservices.customaudience.JoinCustomAudienceRequest;

public abstract class JoinCustomAudienceRequestBuilders {
  public static JoinCustomAudienceRequest.Builder newJoinRequestBuilder() {
    return new JoinCustomAudienceRequest.Builder();
  }
}
