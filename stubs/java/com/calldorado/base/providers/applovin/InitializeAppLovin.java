/*
 * Stand-in for the caller-id SDK's AppLovin debug details (vendor ad SDK, not served): the
 * AppLovin SDK's version, written into an ad's description.
 */
package com.calldorado.base.providers.applovin;

import com.applovin.sdk.AppLovinSdk;

public final class InitializeAppLovin {
    private InitializeAppLovin() {
    }

    public static String getDebugInfo() {
        return "applovin " + AppLovinSdk.VERSION;
    }
}
