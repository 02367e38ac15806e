/*
 * Gathers static hooks for playback renderer events: enable and disable, decoder setup, release
 * and format changes, frames, size changes, underruns and errors. Every method body is empty, so
 * each call is accepted and dropped, and callers get no result and no side effect.
 */
package unnamed;

public abstract class AudioRendererEventLogger {
    /**
     * Each hook takes the listener first and then the event's own data, and none of them reads or
     * forwards the listener.
     */
    public static void onAudioEnabled(com.applovin.exoplayer2.m.n listener, com.applovin.exoplayer2.c.e_2 decoderCounters) {}
    public static void onDecoderReleased(com.applovin.exoplayer2.m.n listener, String decoderName) {}
    public static void onError(com.applovin.exoplayer2.m.n listener, Exception error) {}
    public static void onRenderedFirstFrame(com.applovin.exoplayer2.m.n listener, Object output, long renderingStartTimeMs) {}
    public static void onVideoSizeChanged(com.applovin.exoplayer2.m.n listener, com.applovin.exoplayer2.m.o videoSize) {}
    public static void onAudioSinkUnderrun(com.applovin.exoplayer2.m.n listener, int bufferSize, long bufferSizeMs) {}
    public static void onDroppedFrames(com.applovin.exoplayer2.m.n listener, long droppedFrameCount, int bufferSizeMs) {}
    public static void onAudioInputFormatChanged(com.applovin.exoplayer2.m.n listener, com.applovin.exoplayer2.v format, com.applovin.exoplayer2.c.h_2 decoderReuseEvaluation) {}
    public static void onDecoderInitialized(com.applovin.exoplayer2.m.n listener, String decoderName, long totalBytesLoadedAtStart, long initializationDurationMs) {}
    public static void onDecoderFormatChanged(com.applovin.exoplayer2.m.n listener, com.applovin.exoplayer2.v trackFormat) {}
    public static void onAudioDisabled(com.applovin.exoplayer2.m.n listener, com.applovin.exoplayer2.c.e_2 decoderCounters) {}
}
