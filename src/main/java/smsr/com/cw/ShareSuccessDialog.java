/*
 * Builds a one-button alert from the flag that newInstance stores in its arguments: the I0 string
 * when sharing worked, share_failed otherwise.
 */
package smsr.com.cw;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

/**
 * Tells how sharing the widget's picture through a social sign-in ended.
 */
public class ShareSuccessDialog extends DialogFragment {
    private static final String SUCCESS_KEY = "success_key";

    public static ShareSuccessDialog newInstance(boolean isSuccess) {
        final ShareSuccessDialog dialog = new ShareSuccessDialog();
        final Bundle args = new Bundle();
        args.putBoolean(SUCCESS_KEY, isSuccess);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The flag lives in the arguments, which the fragment manager keeps across recreation, so
        // the same message comes back after a rotation; OK has no listener and just closes the
        // dialog.
        final boolean success = requireArguments().getBoolean(SUCCESS_KEY);
        return new AlertDialog.Builder(requireActivity())
                .setMessage(success ? R.string.I0 : R.string.share_failed)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
