/*
 * Stateless dialog click listener that passes the dialog and clicked button index to the static
 * PermissionsDialogFragment.onDialogClick.
 */
package unnamed;

import android.content.DialogInterface;

import smsr.com.cw.util.PermissionsDialogFragment;

public final class PermissionsClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        PermissionsDialogFragment.onDialogClick(dialogInterface, i);
    }
}
