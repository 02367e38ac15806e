/*
 * Casts any object to AutofillCallback; a non-matching object raises ClassCastException.
 */
package unnamed;

import android.view.autofill.AutofillManager.AutofillCallback;

public abstract class AutofillCallbacks{
    public static AutofillCallback asAutofillCallback(Object obj) {return (AutofillCallback)obj;}
}
