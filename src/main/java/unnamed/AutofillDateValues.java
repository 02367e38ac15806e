/*
 * Turns a millisecond timestamp into a date-typed AutofillValue.
 */
package unnamed;

import android.view.autofill.AutofillValue;

public abstract class AutofillDateValues {
    public static AutofillValue toAutofillDate(long time) {
        return AutofillValue.forDate(time);
    }
}
