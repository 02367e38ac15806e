/*
 * Returns the autofill id of the picker library's TimePicker view.
 */
package unnamed;

import android.view.autofill.AutofillId;

import com.takisoft.datetimepicker.widget.TimePicker;

public abstract class TimePickerAutofillHelper {
    public static AutofillId getAutofillIdOf(TimePicker timePicker) {
        return timePicker.getAutofillId();
    }
}
