/*
 * The repeat codes a countdown can have (CountdownRecord.repeating), in the order the repeat
 * dialog lists them, and the label of each.
 */
package smsr.com.cw.db;

import smsr.com.cw.CdwApp;
import smsr.com.cw.R;

public class RepetitionHelper {
    /** Once, weekly, every two weeks, monthly, yearly. */
    public static final int[] CODES = {1, 2, 16, 4, 8};
    private static final int[] LABELS = {R.string.repeat_once, R.string.repeat_weekly,
            R.string.repeat_biweekly, R.string.repeat_monthly, R.string.repeat_yearly};

    /** The label of a repeat code; an unknown code reads as once. */
    public static String getLabel(int repeating) {
        int label = LABELS[0];
        for (int i = 0; i < CODES.length; i++) {
            if (CODES[i] == repeating) {
                label = LABELS[i];
            }
        }
        return CdwApp.getAppContext().getString(label);
    }
}
