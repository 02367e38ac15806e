/*
 * Accepts a reporter and a position in milliseconds and does nothing with either.
 */
package unnamed;

public abstract class PlaybackPositionHelper {
    public static void reportPosition(com.applovin.exoplayer2.k.v reporter, long positionMs) {
    }
}
