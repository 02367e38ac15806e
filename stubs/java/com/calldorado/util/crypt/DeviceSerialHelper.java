/*
 * Stand-in for the caller-id SDK's device-serial helper (vendor SDK, not served): the platform's
 * serial number (API 28+, READ_PHONE_STATE granted, as its caller checks).
 */
package com.calldorado.util.crypt;

import android.annotation.SuppressLint;
import android.os.Build;

public final class DeviceSerialHelper {
    private DeviceSerialHelper() {
    }

    @SuppressLint("MissingPermission")
    public static String getSerial() {
        return Build.getSerial();
    }
}
