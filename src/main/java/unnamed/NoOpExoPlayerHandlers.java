/*
 * Single static handler that accepts one value and does nothing with it.
 */
package unnamed;

public abstract class NoOpExoPlayerHandlers {
    public static void ignoreEvent(com.applovin.exoplayer2.e.a_2.f_2 value) {
    }
}
