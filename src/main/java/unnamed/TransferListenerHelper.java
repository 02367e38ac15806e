/*
 * Empty static callbacks for transfer start, end and state changes; each accepts its arguments and
 * does nothing.
 */
package unnamed;

public abstract class TransferListenerHelper {
    public static void notifyTransferState(com.applovin.exoplayer2.j.d_2 selection, boolean flag) {
    }

    public static void onTransferEnded(com.applovin.exoplayer2.j.d_2 selection)
    {
    }

    public static void onTransferStarted(com.applovin.exoplayer2.j.d_2 selection)
    {
    }
}
