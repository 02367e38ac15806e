/*
 * Asks the TimePicker to fill the given ViewStructure for autofill, passing the flags value n
 * unchanged.
 */
package unnamed;

import android.view.ViewStructure;

import com.takisoft.datetimepicker.widget.TimePicker;

public abstract class TimePickerAutofillStructure {
    public static void provideAutofillStructure(TimePicker timePicker, ViewStructure viewStructure, int n) {
        timePicker.onProvideAutofillStructure(viewStructure, n);
    }
}
