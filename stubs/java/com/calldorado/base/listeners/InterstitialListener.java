/*
 * Stand-in for the caller-id SDK's interstitial ad listener (vendor ad SDK, not served); the
 * interstitial loader only keeps it.
 */
package com.calldorado.base.listeners;

public interface InterstitialListener {
}
