/*
 * Stand-in for the caller-id SDK's general ad listener (vendor ad SDK, not served).
 */
package com.calldorado.base.listeners;

public interface AdListener {
    void onAdClicked();

    void onAdClosed();
}
