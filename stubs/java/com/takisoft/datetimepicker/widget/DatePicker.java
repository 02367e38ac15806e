/*
 * Stand-in for the takisoft datetimepicker library (not served by any registry): its date picker
 * is the platform's own DatePicker.
 */
package com.takisoft.datetimepicker.widget;

import android.content.Context;

public class DatePicker extends android.widget.DatePicker {
    public DatePicker(Context context) {
        super(context);
    }
}
