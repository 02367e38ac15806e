/*
 * Stateless OnClickListener with no fields. Each click's dialog and button index go straight to a
 * static handler, so any instance serves any dialog.
 */
package unnamed;

import android.content.DialogInterface;

import smsr.com.cw.MyWidgetConfig;

public final class MyWidgetClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Forwards dialog button clicks to MyWidgetConfig.noOp.
        MyWidgetConfig.noOp(dialogInterface, i);
    }
}
