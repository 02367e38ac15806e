/*
 * Invokes onStatusChanged on a GNSS measurements callback with the given status code.
 */
package unnamed;

import android.location.GnssMeasurementsEvent;

public abstract class GnssStatusNotifier {
    public static void notifyStatusChanged(GnssMeasurementsEvent.Callback callback, int n) {
        callback.onStatusChanged(n);
    }
}
