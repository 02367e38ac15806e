/*
 * Lets the user pick how a countdown repeats (once, weekly, every two weeks, monthly, yearly),
 * with its current choice checked, and tells the listener the chosen repeat code.
 */
package smsr.com.cw;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import smsr.com.cw.db.CountdownRecord;
import smsr.com.cw.db.RepetitionHelper;

public class RepetitionDialog extends DialogFragment {

    public interface OnRepetitionSetListener {
        void onRepetitionSet(int repetition);
    }

    /**
     * Held only in this field, not in the arguments, so a dialog recreated by the fragment manager
     * reports nothing until setListener is called again.
     */
    private OnRepetitionSetListener listener;

    public static RepetitionDialog newInstance(CountdownRecord record) {
        RepetitionDialog dialog = new RepetitionDialog();
        Bundle args = new Bundle();
        args.putInt("repetition_key", record.repeating);
        dialog.setArguments(args);
        return dialog;
    }

    public void setListener(OnRepetitionSetListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Set only by newInstance; without arguments this call fails.
        int current = getArguments().getInt("repetition_key");
        final int[] codes = RepetitionHelper.CODES;
        String[] labels = new String[codes.length];
        // Stays 0 when the stored code matches none of CODES, so the first option is checked.
        int checked = 0;
        for (int i = 0; i < codes.length; i++) {
            labels[i] = RepetitionHelper.getLabel(codes[i]);
            if (codes[i] == current) {
                checked = i;
            }
        }
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.repeat_title)
                .setSingleChoiceItems(labels, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            // which is the tapped row's index, mapped back to its code through the
                            // same CODES array that ordered the labels.
                            listener.onRepetitionSet(codes[which]);
                        }
                        // Closing on the tap applies the choice at once; the dialog has no OK
                        // button.
                        dismiss();
                    }
                })
                .create();
    }
}
