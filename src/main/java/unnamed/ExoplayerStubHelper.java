/*
 * Static helpers for the AppLovin ExoPlayer a_3 type that do nothing: attachTrack ignores its
 * arguments, and getSampleData and getFormat always return null, so callers must accept null.
 */
package unnamed;

// Default no-op implementations for metadata entries.
public abstract class ExoplayerStubHelper {
    public static void attachTrack(com.applovin.exoplayer2.g.a_2.a_3 creator, com.applovin.exoplayer2.ac.a_2 format) {

    }

    public static byte[] getSampleData(com.applovin.exoplayer2.g.a_2.a_3 creator) {
        return null;
    }

    public static com.applovin.exoplayer2.v getFormat(com.applovin.exoplayer2.g.a_2.a_3 creator) {
        return null;
    }
}
