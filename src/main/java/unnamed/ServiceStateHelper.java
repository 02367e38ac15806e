/*
 * Returns the channel number reported by a telephony ServiceState.
 */
package unnamed;

import android.telephony.ServiceState;

public abstract class ServiceStateHelper {
    public static int readChannelNumber(ServiceState serviceState) {
        return serviceState.getChannelNumber();
    }
}
