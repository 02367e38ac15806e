/*
 * swapSession does nothing when both references are the same object. Otherwise it calls a(null) on
 * the new session and then b(null) on the previous one, skipping whichever is null.
 */
package unnamed;

public abstract class PlayerSessionUtil{

    public static boolean isNoSession(com.applovin.exoplayer2.d.f_2 session) {
    return false;
    }

    public static void swapSession(com.applovin.exoplayer2.d.f_2 previousSession, com.applovin.exoplayer2.d.f_2 newSession) {
        if (previousSession == newSession) { return; }
        if (newSession != null) { newSession.a(null); }
        if (previousSession != null) { previousSession.b(null); }
    }
}
