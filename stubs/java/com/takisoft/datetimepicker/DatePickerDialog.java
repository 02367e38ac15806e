/*
 * Stand-in for the takisoft datetimepicker library (not served by any registry): a dialog holding
 * the platform date picker; OK reports the picked date to the listener.
 */
package com.takisoft.datetimepicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.takisoft.datetimepicker.widget.DatePicker;

public class DatePickerDialog extends AlertDialog {

    public interface OnDateSetListener {
        void onDateSet(DatePicker view, int year, int month, int dayOfMonth);
    }

    private final DatePicker picker;

    public DatePickerDialog(Context context, final OnDateSetListener listener, int year, int month, int dayOfMonth) {
        super(context);
        picker = new DatePicker(context);
        picker.updateDate(year, month, dayOfMonth);
        setView(picker);
        setButton(BUTTON_POSITIVE, context.getText(android.R.string.ok), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    picker.clearFocus();
                    listener.onDateSet(picker, picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
                }
            }
        });
        setButton(BUTTON_NEGATIVE, context.getText(android.R.string.cancel), (OnClickListener) null);
    }
}
