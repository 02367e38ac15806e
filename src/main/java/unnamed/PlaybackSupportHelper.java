/*
 * Gives fixed answers for any source: isSupported returns true and resolveHandler returns null.
 */
package unnamed;

import com.applovin.exoplayer2.ba;

public abstract class PlaybackSupportHelper {
    public static boolean isSupported(com.applovin.exoplayer2.h.p source) {
        return true;
    }

    public static ba resolveHandler(com.applovin.exoplayer2.h.p source) {
        return null;
    }
}
