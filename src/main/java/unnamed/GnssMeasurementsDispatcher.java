/*
 * Invokes onGnssMeasurementsReceived on the given callback with the event, on the caller's thread.
 */
package unnamed;

import android.location.GnssMeasurementsEvent;

public abstract class GnssMeasurementsDispatcher {
    public static void dispatchMeasurements(GnssMeasurementsEvent.Callback callback, GnssMeasurementsEvent event) {
        callback.onGnssMeasurementsReceived(event);
    }
}
