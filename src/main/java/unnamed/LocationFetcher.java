/*
 * Entry point for asynchronous location lookup: fetchLocation starts a FetchLocationThread and
 * returns at once, and results arrive later through LocationCallback. It also gives that thread
 * and GeocodeRunnable a log tag and a fallback that picks the most accurate last known fix across
 * enabled providers.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;

import androidx.core.content.ContextCompat;

import java.util.List;

public class LocationFetcher {
    private final String tag = LocationFetcher.class.getSimpleName();

    public LocationFetcher() {
    }

    static String getTag(LocationFetcher fetcher) {
        return fetcher.tag;
    }

    static Location getLastKnownLocation(Context context) {
        return findLastKnownLocation(context);
    }

    private static Location findLastKnownLocation(Context context) {
        Location location = null;
        try {
            LocationManager mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            // Only enabled providers are considered; with none, null is returned without any
            // permission check.
            List<String> mProviders = mLocationManager.getProviders(true);
            for (String string : mProviders) {
                // Without fine or coarse permission, null is returned at once.
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    return null;
                }
                Location loc = mLocationManager.getLastKnownLocation(string);
                // The smaller accuracy radius wins, so fixes of 30 m and 10 m give the 10 m one;
                // providers with no cached fix are skipped.
                if (loc != null && (location == null || loc.getAccuracy() < location.getAccuracy())) {
                    location = loc;
                }
            }
            return location;
        } catch (Exception e) {
            // Any failure, such as a missing LocationManager or a SecurityException, yields null.
            return null;
        }
    }

    /**
     * Fetches the current location on a background thread and reports it to the callback.
     *
     * @param callback
     */
    public void fetchLocation(Context context, LocationCallback callback) {
        // Returns immediately; the callback may later run on the worker thread or the main thread.
        new FetchLocationThread(this, context, callback).start();
    }

    /**
     * Receives an address, a location, both or neither; either argument may be null.
     */
    public interface LocationCallback {
        void onLocation(Address address, Location location);
    }

}
