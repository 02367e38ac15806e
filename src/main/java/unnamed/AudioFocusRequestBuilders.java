/*
 * Wraps an existing AudioFocusRequest in a new Builder so its settings can be changed and built
 * again.
 */
package unnamed;

import android.media.AudioFocusRequest;

public abstract class AudioFocusRequestBuilders {
    public static AudioFocusRequest.Builder builderFrom(AudioFocusRequest audioFocusRequest) {
        return new AudioFocusRequest.Builder(audioFocusRequest);
    }
}
