/*
 * Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt; its API 20+ is not served:
 * see README). It has no ad server: a request is answered "no fill" on the main thread.
 */
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdShowedFullScreenContent() {
    }

    public void onAdDismissedFullScreenContent() {
    }
}
