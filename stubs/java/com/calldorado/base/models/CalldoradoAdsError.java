/*
 * Stand-in for the caller-id SDK's ad error (vendor ad SDK, not served): why a loader got no ad.
 */
package com.calldorado.base.models;

public class CalldoradoAdsError {
    private final int code;
    private final String message;
    private final String network;
    private final String provider;
    private final String adUnit;

    public CalldoradoAdsError(int code, String message, String network, String provider, String adUnit) {
        this.code = code;
        this.message = message;
        this.network = network;
        this.provider = provider;
        this.adUnit = adUnit;
    }

    @Override
    public String toString() {
        return code + " " + message + " (" + network + "/" + provider + ", " + adUnit + ")";
    }
}
