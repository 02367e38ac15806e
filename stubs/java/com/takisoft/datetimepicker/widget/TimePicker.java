/*
 * Stand-in for the takisoft datetimepicker library (not served by any registry): its time picker
 * is the platform's own TimePicker.
 */
package com.takisoft.datetimepicker.widget;

import android.content.Context;

public class TimePicker extends android.widget.TimePicker {
    public TimePicker(Context context) {
        super(context);
    }
}
