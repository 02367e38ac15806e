/*
 * Runnable that holds one PendingLoader and, when run, passes it to PendingLoader.runPending.
 */
package unnamed;

public final class DelegatingRunnable implements Runnable {

    public final PendingLoader loader;

    public DelegatingRunnable(PendingLoader pl) {
        this.loader = pl;
    }

    @Override
    public final void run() {
        PendingLoader.runPending(this.loader);
    }
}
