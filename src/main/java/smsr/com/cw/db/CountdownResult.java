/*
 * One load of a countdown list: its records, and for the month view the month it covers. A load
 * filtered to one day (filterDay > 0) also carries the whole month's result in monthResult.
 */
package smsr.com.cw.db;

import java.util.ArrayList;

public class CountdownResult {
    public final ArrayList<CountdownRecord> records;
    /** Year and zero-based month of a month load, -1 for a whole list. */
    public int year = -1;
    public int month = -1;
    public int filterDay;
    public CountdownResult monthResult;

    public CountdownResult(ArrayList<CountdownRecord> records) {
        this.records = records;
    }

    public ArrayList<CountdownRecord> getRecords() {
        return records;
    }
}
