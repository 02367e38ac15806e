/*
 * Casts an object to RangingResult, throwing ClassCastException for other types.
 */
package unnamed;

import android.net.wifi.rtt.RangingResult;

public abstract class RangingResultCast {
    public static RangingResult castToRangingResult(Object object) {
        return (RangingResult) object;
    }
}
