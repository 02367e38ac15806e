/*
 * Returns the timestamp the platform recorded for the given NR cell info.
 */
package unnamed;

import android.telephony.CellInfoNr;

public abstract class CellInfoNrTimestamp {
	public static long getCellTimestamp(CellInfoNr cellInfo) {
		return cellInfo.getTimeStamp();
	}
}
