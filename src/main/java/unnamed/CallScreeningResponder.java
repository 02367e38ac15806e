/*
 * Sends a prepared screening response for the given call details back through the supplied
 * CallScreeningService.
 */
package unnamed;

import android.telecom.Call;
import android.telecom.CallScreeningService;

public abstract class CallScreeningResponder {
    public static void respondToScreenedCall(CallScreeningService service, Call.Details call, CallScreeningService.CallResponse response) {
        service.respondToCall(call, response);
    }
}
