/*
 * Stand-in for the caller-id SDK's native ad listener (vendor ad SDK, not served).
 */
package com.calldorado.base.listeners;

public interface NativeListener {
    void onAdClicked();
}
