/*
 * Creates a new, empty PlaybackStateEvent.Builder on each call, so no builder is shared between
 * callers.
 */
package unnamed;

import android.media.metrics.PlaybackStateEvent;

public abstract class PlaybackStateEvents {
    public static PlaybackStateEvent.Builder newPlaybackStateEventBuilder() {
        PlaybackStateEvent.Builder builder;
        builder = new PlaybackStateEvent.Builder();
        return builder;
    }
}
