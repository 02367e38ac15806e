/*
 * Creates an audio focus request builder for the given focus gain, which the caller then
 * configures and builds.
 */
package unnamed;

import android.media.AudioFocusRequest;

public abstract class AudioFocusRequestFactory {
	public static AudioFocusRequest.Builder createFocusRequestBuilder(int focusGain) {
		return new AudioFocusRequest.Builder(focusGain);
	}
}
