/*
 * Stand-in for the caller-id SDK's ad request (vendor ad SDK, not served; an ad service is not
 * rebuilt). It keeps its zone, listener and state. Its waterfall reaches no ad network: once
 * started it ends at once without an ad (no fill), so no ad is ever available.
 */
package com.calldorado.ads.adsapi.models;

import android.content.Context;

import com.calldorado.ads.adsapi.AdsAPI;

public class AdRequest {
    private final String zone;
    private final String externalId;
    private AdsAPI.AdRequestListener listener;
    private AdRequestInitStatus initStatus = AdRequestInitStatus.UN_INITIALIZED;
    private final WaterfallExecutor executor = new WaterfallExecutor();

    public AdRequest(Context context, String zone, String profiles, boolean searching, String externalId,
                     AdsAPI.AdRequestListener listener) {
        this.zone = zone;
        this.externalId = externalId;
        this.listener = listener;
    }

    public String zone() {
        return zone;
    }

    /** A request stays usable until its waterfall is cancelled or fails with an error. */
    public boolean isValid() {
        return !executor.cancelled && executor.error == null;
    }

    public int loadedAdCount() {
        return executor.isSuccessful() ? 1 : 0;
    }

    public WaterfallExecutor waterfallExecutor() {
        return executor;
    }

    public void setListener(AdsAPI.AdRequestListener listener) {
        this.listener = listener;
    }

    public void setInitStatus(AdRequestInitStatus status) {
        initStatus = status;
    }

    public AdRequestInitStatus currentStatus() {
        return initStatus;
    }

    /** Runs the zone's profiles (a JSON array); no network answers, so it ends with no fill. */
    public void startWaterfall(String profiles) {
        executor.finished = true;
    }

    /** The state of a request's waterfall. */
    public static class WaterfallExecutor {
        private boolean running;
        private boolean paused;
        private boolean finished;
        private boolean cancelled;
        private String error;

        public boolean isRunning() {
            return running && !paused;
        }

        public boolean isPaused() {
            return paused;
        }

        public boolean isFinished() {
            return finished || cancelled;
        }

        /** No ad is ever loaded here. */
        public boolean isSuccessful() {
            return false;
        }

        public void pause() {
            paused = running;
        }

        public void resume() {
            paused = false;
        }

        public void cancel() {
            cancelled = true;
            running = false;
        }

        public void setError(String message) {
            error = message;
            running = false;
            finished = true;
        }
    }
}
