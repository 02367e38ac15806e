/*
 * Creates a new, empty PlaybackMetrics.Builder on each call, so no builder is shared between
 * callers.
 */
package unnamed;

import android.media.metrics.PlaybackMetrics;

public abstract class PlaybackMetricsBuilders {
    public static PlaybackMetrics.Builder newPlaybackMetricsBuilder() {
        PlaybackMetrics.Builder builder;
        builder = new PlaybackMetrics.Builder();
        return builder;
    }
}
