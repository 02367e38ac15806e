/*
 * Stand-in for the caller-id maker's analytics and remote-config SDK (vendor service, not served,
 * not rebuilt). No server is reached: initialize keeps the app's keys and reports that it is
 * ready, remote-config reads give the caller's default (nothing was fetched), and events are
 * written to the log.
 */
package com.calldorado.doralytics.sdk;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class DoraSDK {
    private static final String TAG = "DoraSDK";
    private static String productKey;
    private static String sdkKey;

    private DoraSDK() {
    }

    public static synchronized void initialize(Context context, String productKey, String sdkKey, Runnable onReady) {
        DoraSDK.productKey = productKey;
        DoraSDK.sdkKey = sdkKey;
        if (onReady != null) {
            onReady.run();
        }
    }

    public static String getRemoteConfigString(String namespace, String key, String defaultValue) {
        return defaultValue;
    }

    public static void sendEvent(String name, String type, Map<String, ?> params) {
        Log.d(TAG, type + " " + name + " " + params);
    }
}
