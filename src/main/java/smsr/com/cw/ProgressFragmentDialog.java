package smsr.com.cw;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

/**
 * A spinning progress dialog kept by the fragment manager, so it survives a rotation; the screen
 * that showed it dismisses it by tag when the work ends.
 */
public class ProgressFragmentDialog extends DialogFragment {
    private static final String TITLE_KEY = "title_key";
    private static final String MESSAGE_KEY = "message_key";
    private static final String CANCELABLE_KEY = "cancelable_key";

    /**
     * @param titleRes   the title's string, or 0 for none
     * @param messageRes the message's string
     * @param cancelable whether Back closes it
     */
    public static ProgressFragmentDialog newInstance(int titleRes, int messageRes, boolean cancelable) {
        final ProgressFragmentDialog dialog = new ProgressFragmentDialog();
        final Bundle args = new Bundle();
        args.putInt(TITLE_KEY, titleRes);
        args.putInt(MESSAGE_KEY, messageRes);
        args.putBoolean(CANCELABLE_KEY, cancelable);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Bundle args = requireArguments();
        final ProgressDialog dialog = new ProgressDialog(requireActivity());
        if (args.getInt(TITLE_KEY) != 0) {
            dialog.setTitle(args.getInt(TITLE_KEY));
        }
        dialog.setMessage(getString(args.getInt(MESSAGE_KEY)));
        dialog.setIndeterminate(true);
        setCancelable(args.getBoolean(CANCELABLE_KEY));
        return dialog;
    }
}
