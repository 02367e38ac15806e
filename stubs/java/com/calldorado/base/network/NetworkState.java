/*
 * Stand-in for the caller-id SDK's network states (vendor ad SDK, not served), as
 * NetworkConnectivityManager reports them.
 */
package com.calldorado.base.network;

public enum NetworkState {
    PENDING,
    AVAILABLE,
    LOST,
    ERROR
}
