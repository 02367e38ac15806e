/*
 * Stand-in for the caller-id SDK's ad request states (vendor ad SDK, not served): the states
 * AdsAPI gives a request when it hands it out.
 */
package com.calldorado.ads.adsapi.models;

public enum AdRequestInitStatus {
    UN_INITIALIZED,
    WATERFALL_NO_CONFIG,
    WATERFALL_NO_NETWORK,
    WATERFALL_STARTED,
    WATERFALL_RUNNING,
    AD_AVAILABLE,
    CACHED_AD_AVAILABLE,
    REQUEST_ERROR
}
