/*
 * A click handler holding one ExitDialogActivity that routes every click, with the clicked view,
 * to that activity's cancelClick.
 */
package unnamed;

import android.view.View;

import smsr.com.cw.ExitDialogActivity;

public final class ExitDialogClickListener implements View.OnClickListener {
    public final ExitDialogActivity activity;

    public ExitDialogClickListener(ExitDialogActivity exitDialogActivity) {
        this.activity = exitDialogActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.cancelClick(view);
    }
}
