package smsr.com.cw;

import android.view.View;

/**
 * The update snackbar's action: opens the store page of the update that UpdateCheckListener found.
 */
class UpdateButtonListener implements View.OnClickListener {
    private final UpdateCheckListener listener;
    private final lf.f_2 update;

    UpdateButtonListener(UpdateCheckListener listener, lf.f_2 update) {
        this.listener = listener;
        this.update = update;
    }

    @Override
    public void onClick(View v) {
        UpdateCheckListener.openPlayStore(listener, update, v);
    }
}
