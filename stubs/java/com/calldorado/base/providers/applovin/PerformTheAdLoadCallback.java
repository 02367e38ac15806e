/*
 * Stand-in for the caller-id SDK's bidding callback (vendor ad SDK, not served).
 */
package com.calldorado.base.providers.applovin;

import java.util.Map;

public interface PerformTheAdLoadCallback {
    void onParseResponse(String adapterName, Map<String, Object> credentials, String adFormat);
}
