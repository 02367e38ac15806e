package smsr.com.cw;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import settings.PermissionHandler;

/**
 * The sort order choice of the main list (by date, by title, newest first). A pick goes to the
 * callback as the order's code and closes the dialog.
 */
public class SortDialog extends DialogFragment {

    public interface Callback {
        void onRefresh(int requestCode);
    }

    private Callback callback;

    public static SortDialog newInstance() {
        return new SortDialog();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireActivity())
                .setTitle(R.string.sorting)
                .setSingleChoiceItems(R.array.sort_orders, PermissionHandler.getSortOrder(),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (callback != null) {
                                    callback.onRefresh(which);
                                }
                                dismiss();
                            }
                        })
                .create();
    }
}
