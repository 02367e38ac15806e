/*
 * Returns a fresh, empty CallScreeningService.CallResponse builder on each call.
 */
package unnamed;

import android.telecom.CallScreeningService;

public abstract class CallResponseFactory {
    public static CallScreeningService.CallResponse.Builder createCallResponseBuilder() {
        return new CallScreeningService.CallResponse.Builder();
    }
}
