/*
 * Stand-in for the caller-id SDK's listener of a loader's outcome (vendor ad SDK, not served).
 */
package com.calldorado.base.listeners;

import com.calldorado.base.loaders.AdLoader;
import com.calldorado.base.models.CalldoradoAdsError;

public interface OnAdLoaderFinishedListener {
    void onNetworkInitialized(AdLoader loader, String network, long initMillis);

    void onAdLoaderFailed(AdLoader loader, CalldoradoAdsError error);
}
