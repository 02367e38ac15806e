/*
 * Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt; its API 20+ is not served:
 * see README). It has no ad server: a request is answered "no fill" on the main thread.
 */
package com.google.android.gms.ads;

public class LoadAdError {
    /** The request was fine, but there was no ad to show. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private final int code;
    private final String message;

    public LoadAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    static LoadAdError noFill() {
        return new LoadAdError(ERROR_CODE_NO_FILL, "No fill.");
    }
}
