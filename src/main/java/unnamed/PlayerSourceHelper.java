/*
 * Returns what the adapter's ox method yields, typed as com.applovin.exoplayer2.k.i_2.
 */
package unnamed;

public abstract class PlayerSourceHelper {
    public static com.applovin.exoplayer2.k.i_2 getDelegate(com.applovin.exoplayer2.k.t.b_2 playerSourceAdapter) {
        return playerSourceAdapter.ox();
    }
}
