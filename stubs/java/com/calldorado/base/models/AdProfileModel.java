/*
 * Stand-in for the caller-id SDK's ad profile (vendor ad SDK, not served): one step of a zone's
 * waterfall, the ad unit to ask and how to ask it.
 */
package com.calldorado.base.models;

public class AdProfileModel {
    private final String adUnit;
    private final boolean adRetry;
    private final boolean waitForInit;

    public AdProfileModel(String adUnit, boolean adRetry, boolean waitForInit) {
        this.adUnit = adUnit;
        this.adRetry = adRetry;
        this.waitForInit = waitForInit;
    }

    public String getAdUnit() {
        return adUnit;
    }

    public boolean getAdRetry() {
        return adRetry;
    }

    public boolean getWaitForInit() {
        return waitForInit;
    }
}
