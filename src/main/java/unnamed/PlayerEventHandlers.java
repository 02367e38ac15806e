/*
 * Static methods that each take a listener of type com.applovin.exoplayer2.an.b_2 and some event
 * arguments, and do nothing with them. Every body is empty, so none of these methods reads an
 * argument, calls the listener or returns a value. A call has no effect beyond evaluating its
 * arguments at the call site, and null listeners or arguments are accepted without error. The
 * methods differ only in their parameter lists, so any of them fits wherever its signature is
 * expected.
 */
package unnamed;

import com.applovin.exoplayer2.ba;

public abstract class PlayerEventHandlers {
    public static void onIntChanged(com.applovin.exoplayer2.an.b_2 listener, int value) {
    }

    public static void onMediaItemChanged(com.applovin.exoplayer2.an.b_2 listener, com.applovin.exoplayer2.ab item, int reason) {
    }

    public static void onPlaybackParamsChanged(com.applovin.exoplayer2.an.b_2 listener, com.applovin.exoplayer2.ac value) {
    }

    public static void onPlaybackInfoChanged(com.applovin.exoplayer2.an.b_2 listener, com.applovin.exoplayer2.ak value) {
    }

    /**
     * Both positions and the reason are ignored, and nothing reaches the listener.
     */
    public static void onPositionDiscontinuity(com.applovin.exoplayer2.an.b_2 listener, com.applovin.exoplayer2.an.e_2 oldPosition,
            com.applovin.exoplayer2.an.e_2 newPosition, int reason) {
    }

    /**
     * Receives a player and an events object but reads neither of them.
     */
    public static void onTimelineChanged(com.applovin.exoplayer2.an.b_2 listener, com.applovin.exoplayer2.an player,
            com.applovin.exoplayer2.an.c_2 events) {
    }

    public static void onMediaSourceLoaded(com.applovin.exoplayer2.an.b_2 listener, com.applovin.exoplayer2.h.ad groups,
            com.applovin.exoplayer2.j.h_2 selections) {
    }

    public static void onRepeatModeChanged(com.applovin.exoplayer2.an.b_2 listener, int value) {
    }

    public static void onShuffleChanged(com.applovin.exoplayer2.an.b_2 listener, int value) {
    }

    public static void onSuppressionChanged(com.applovin.exoplayer2.an.b_2 listener, int value) {
    }

    public static void onErrorChanged(com.applovin.exoplayer2.an.b_2 listener, com.applovin.exoplayer2.ak value) {
    }

    public static void onMetadataChanged(com.applovin.exoplayer2.an.b_2 listener, com.applovin.exoplayer2.am value) {
    }

    public static void onMediaItemTransition(com.applovin.exoplayer2.an.b_2 listener, ba value, int reason) {
    }

    public static void onEventsStarted(com.applovin.exoplayer2.an.b_2 listener) {
    }

    public static void onSeekEvents(com.applovin.exoplayer2.an.b_2 listener, com.applovin.exoplayer2.an.a_2 value) {
    }

    public static void onPlayWhenReadyChanged(com.applovin.exoplayer2.an.b_2 listener, boolean flag, int reason) {
    }

    /**
     * The boolean and the int state are both unused.
     */
    public static void onPlaybackStateEvent(com.applovin.exoplayer2.an.b_2 listener, boolean flag, int state) {
    }

    public static void onLoadingChanged(com.applovin.exoplayer2.an.b_2 listener, boolean flag) {
    }

    public static void onSkipSilenceChanged(com.applovin.exoplayer2.an.b_2 listener, boolean flag) {
    }

    public static void onIsPlayingChanged(com.applovin.exoplayer2.an.b_2 listener, boolean flag) {
    }

    public static void onDeviceVolumeChanged(com.applovin.exoplayer2.an.b_2 listener, boolean flag) {
    }
}
