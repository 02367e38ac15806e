/*
 * Reads and sets a TimePicker's autofill importance, the View flag that tells autofill whether to
 * consider this view.
 */
package unnamed;

import com.takisoft.datetimepicker.widget.TimePicker;

public abstract class TimePickerHelper {
    public static int getAutofillImportance(TimePicker timePicker) {
        return timePicker.getImportantForAutofill();
    }

    public static void setImportantForAutofill(TimePicker timePicker, int mode) {
        timePicker.setImportantForAutofill(mode);
    }
}
