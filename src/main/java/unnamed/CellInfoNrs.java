/*
 * Tells whether the given NR cell is one the device is registered to.
 */
package unnamed;

import android.telephony.CellInfoNr;

public abstract class CellInfoNrs {
    public static boolean isRegistered(CellInfoNr cellInfoNr) {
        return cellInfoNr.isRegistered();
    }
}
