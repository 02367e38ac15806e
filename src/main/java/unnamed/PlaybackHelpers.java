/*
 * Static session hooks that ignore their arguments. Acquiring a session state always returns the
 * constant a_2.tk, and the acquired and released hooks do nothing.
 */
package unnamed;

import android.os.Looper;

public abstract class PlaybackHelpers {

    public static com.applovin.exoplayer2.d.h_2.a_2 acquireSessionState(com.applovin.exoplayer2.d.h_2 session, Looper looper,
            com.applovin.exoplayer2.d.g_2.a_2 dispatcher, com.applovin.exoplayer2.v playbackInfo) {
        return com.applovin.exoplayer2.d.h_2.a_2.tk;
    }

    public static void onAcquired(com.applovin.exoplayer2.d.h_2 session) {
        // nop
    }

    public static void onReleased(com.applovin.exoplayer2.d.h_2 session) {
        // nop
    }
}
