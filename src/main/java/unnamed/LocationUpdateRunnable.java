/*
 * Captures a location and its callback so that delivery can be posted and run later, on whichever
 * thread executes it, through FetchLocationThread.deliverLocation.
 */
package unnamed;

import android.location.Location;

public final class LocationUpdateRunnable implements Runnable {
    public final LocationFetcher.LocationCallback callback;
    public final Location location;

    public LocationUpdateRunnable(LocationFetcher.LocationCallback locationCallback, Location location) {
        this.callback = locationCallback;
        this.location = location;
    }

    @Override
    public final void run() {
        FetchLocationThread.deliverLocation(this.callback, this.location);
    }
}
