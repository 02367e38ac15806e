package unnamed;

import com.takisoft.datetimepicker.widget.TimePicker;

public abstract class TimePickerHelper
{
    /**
     * The mode is one of the View IMPORTANT_FOR_AUTOFILL constants.
     */
    public static void setImportantForAutofill(TimePicker timePicker, int mode)
    {
        timePicker.setImportantForAutofill(mode);
    }
}
