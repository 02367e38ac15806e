/*
 * Stand-in for the caller-id SDK's banner ad listener (vendor ad SDK, not served).
 */
package com.calldorado.base.listeners;

public interface BannerListener {
    void onAdClicked();

    void onAdClosed();
}
