/*
 * Casts any object to OutcomeReceiver, throwing ClassCastException when it is not one.
 */
package unnamed;

import android.os.OutcomeReceiver;

public abstract class OutcomeReceiverCast {
    public static OutcomeReceiver asOutcomeReceiver(Object obj) {
        return (OutcomeReceiver) obj;
    }
}
