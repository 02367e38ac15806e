/*
 * Stand-in for the caller-id SDK's device helper (vendor SDK, not served): the target SDK level
 * the app was built for.
 */
package com.calldorado.util;

import android.content.Context;

public final class DeviceUtil {
    private DeviceUtil() {
    }

    public static int getTargetSdkVersion(Context context) {
        return context.getApplicationInfo().targetSdkVersion;
    }
}
