package smsr.com.cw.util;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import smsr.com.cw.R;
import unnamed.PermissionsClickListener;

/** Shown when a permission was refused: says why it is needed and offers the app's settings. */
public class PermissionsDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        PermissionsClickListener listener = new PermissionsClickListener();
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.permissions_title)
                .setMessage(R.string.permissions_refused)
                .setPositiveButton(R.string.permissions_settings, listener)
                .setNegativeButton(R.string.permissions_not_now, listener)
                .create();
    }

    /** The settings button opens the app's system settings, where the permissions can be granted. */
    public static void onDialogClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            Dialog shown = (Dialog) dialog;
            Intent settings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:" + shown.getContext().getPackageName()));
            settings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            shown.getContext().startActivity(settings);
        }
        dialog.dismiss();
    }
}
