/*
 * Returns an autofill value's date as a long, passing it through unchanged.
 */
package unnamed;

import android.view.autofill.AutofillValue;

public abstract class AutofillValueHelper
{
    public static long getDateMillis(AutofillValue autofillValue)
    {
        return autofillValue.getDateValue();
    }
}
