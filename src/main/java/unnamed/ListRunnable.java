/*
 * Captures a location callback and a list so that whichever thread runs it later passes both to
 * GeocodeRunnable.deliverAddresses.
 */
package unnamed;

import java.util.List;

public final class ListRunnable implements Runnable {
    public final GeocodeTask.LocationCallback owner;
    public final List items;

    public ListRunnable(GeocodeTask.LocationCallback locationCallback, List list) {
        this.owner = locationCallback;
        this.items = list;
    }

    @Override // java.lang.Runnable
    public final void run() {
        GeocodeRunnable.deliverAddresses(this.owner, this.items);
    }
}
