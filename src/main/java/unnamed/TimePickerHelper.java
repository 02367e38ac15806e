package unnamed;

import com.takisoft.datetimepicker.widget.TimePicker;

public abstract class TimePickerHelper {
    /**
     * Returns the time picker's autofill importance setting.
     */
    public static int getAutofillImportance(TimePicker timePicker) {
        return timePicker.getImportantForAutofill();
    }
}
